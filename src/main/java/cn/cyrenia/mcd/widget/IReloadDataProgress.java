/*
 * LoadDataProgress puts its spinner back on screen, then calls reloadData.
 */
package cn.cyrenia.mcd.widget;

/**
 * Called when the user taps a LoadDataProgress error to load again.
 */
public interface IReloadDataProgress {
	void reloadData();
}
