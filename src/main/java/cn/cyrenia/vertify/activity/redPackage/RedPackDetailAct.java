/*
 * Shows one red packet's detail screen, built from the detail reply: sender header, amount or
 * "none received" panel, decoded text, an image grid, the row of receivers and a paged comment
 * list with like, reply, pin and delete actions. Every server call goes through WebServicePool
 * with this activity's ResultHandler and an integer code, and handleMessage switches on that code
 * to update the views. The detail reply (code 1) binds the header and then asks for the first
 * comment page (code 2). Code 8 is a self-posting one-second message that hides the back button
 * for five ticks. The selected comment index, the page index and the submitting flag are shared
 * between the click listeners and the handler.
 */
package cn.cyrenia.vertify.activity.redPackage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.cyrenia.ckj11271333.HQCHApplication;
import cn.cyrenia.ckj11271333.R;
import cn.cyrenia.ckj11271333.YYGYContants;
import cn.cyrenia.mcd.util.FunctionPublic;
import cn.cyrenia.mcd.util.PublicUtil;
import cn.cyrenia.mcd.util.StatusBarUtils;
import cn.cyrenia.mcd.util.jsonparse.JsonParserDyn;
import cn.cyrenia.mcd.util.jsonparse.JsonParserUtil;
import cn.cyrenia.mcd.util.more.StringUtil;
import cn.cyrenia.mcd.vo.redpack.RedPackDetailVo;
import cn.cyrenia.mcd.vo.redpack.RedPackDetialCommentVo;
import cn.cyrenia.mcd.widget.IReloadDataProgress;
import cn.cyrenia.mcd.widget.LoadDataProgress;
import cn.cyrenia.mcd.widget.PullDownListView4;
import cn.cyrenia.mcd.widget.RedPackGetPackPersonCell;
import cn.cyrenia.mcd.widget.RemoteImageView;
import cn.cyrenia.vertify.activity.AppBaseAct;
import cn.cyrenia.vertify.activity.redPackage.adapter.RedPackDetailCommentActAdapter;
import cn.cyrenia.vertify.activity.redPackage.dialog.OnYesOrNoClickListener;
import cn.cyrenia.vertify.activity.redPackage.dialog.RedPackDetailMoreDialog;
import cn.cyrenia.vertify.activity.redPackage.dialog.RedPackTwoButtonTipDialog;
import cn.cyrenia.vertify.network.request.WebServicePool;
import cn.cyrenia.vertify.network.request.WebServiceRequest;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * All clicks from the header view, the comment bar and the title bar come to onClick, which
 * switches on the view id.
 */
public class RedPackDetailAct extends AppBaseAct implements View.OnClickListener
{
    @BindView(R.id.wid_loaddata)
    LoadDataProgress load;
    @BindView(R.id.redpack_detail_cardView_topUserInfo)
    CardView cardView_topUserInfo;
    @BindView(R.id.redpack_detail_tv_comment)
    TextView tv_comment;
    @BindView(R.id.redpack_detail_et_comment)
    EditText et_comment;
    @BindView(R.id.redpack_detail_ll_root)
    LinearLayout ll_root;
    @BindView(R.id.redpack_detail_ll_comment)
    LinearLayout ll_comment;
    @BindView(R.id.redpack_detail_list)
    PullDownListView4 list;
    @BindView(R.id.redpack_detail_ll_commenttip)
    LinearLayout ll_comment_tip;
    @BindView(R.id.redpack_tv_comment_cancel)
    TextView tv_comment_cancel;
    @BindView(R.id.redpack_detail_view_bg)
    View view_comment_bg;
    @BindView(R.id.t_topmenu_btn_left)
    Button t_topmenu_btn_left;
    @BindView(R.id.t_topmenu_tv_title)
    TextView t_topmenu_tv_title;
    @BindView(R.id.t_topmenu_tv_left)
    TextView t_topmenu_tv_time;
    @BindView(R.id.t_topmenu_rel)
    RelativeLayout t_topmenu_rel;
    private RelativeLayout moneyLayout;
    private LinearLayout noRedPackLayout;

    FrameLayout topFrame;
    LinearLayout mapRootLayout;
    RemoteImageView topHeadImage;
    TextView topNameText;
    TextView priceText;
    CardView tipTopCard;
    TextView tipText;
    TextView contentText;
    private LinearLayout imgLayout;
    LinearLayout getPackListLayout;
    private TextView spaceView;
    LinearLayout earnMoneyLayout;
    LinearLayout addWxLayout;
    LinearLayout coinLayout;
    LinearLayout wxShareLayout;
    LinearLayout circleFriendLayout;
    private LinearLayout nullLayout;
    TextView getListText;
    TextView getListCountText;
    TextView moreText;
    TextView commentNumText;
    TextView coinCountText;

    @BindView(R.id.redpack_detal_img_head)
    RemoteImageView redpack_detal_img_head; //头像
    @BindView(R.id.redpack_tv_name)
    TextView redpack_tv_name; //昵称
    @BindView(R.id.redpack_tv_sign)
    TextView redpack_tv_sign; //签名


    /**
     * Taken from the "currentOpenRedPackId" intent extra and sent with every request and with the
     * intents for the receiver-list and report screens.
     */
    private String redPackId;
    /**
     * Receives every request result and the countdown ticks; it is also used in initView for the
     * delayed auto-scroll, so it must exist before initView runs.
     */
    private ResultHandler handler;
    /**
     * Null until a detail reply is parsed. updateRewardCount, bindGetList and the two dialogs read
     * it without a null check, so they are only reached once it is set.
     */
    private RedPackDetailVo detail;

    /**
     * Owned by this activity and handed to the adapter, which is only notified after the list
     * changes, so the adapter is never given a replacement list.
     */
    private ArrayList<RedPackDetialCommentVo> commentList = new ArrayList<RedPackDetialCommentVo>();
    private RedPackDetailCommentActAdapter commentAdapter;

    /**
     * Total comment count from the "count" node of the last list reply, shown in the header and
     * passed to the list footer.
     */
    private int commentCount;
    /**
     * The next page to request; showComments advances it only when a page brings rows, and reloads
     * reset it to 1 so the next reply replaces the list.
     */
    private int pageIndex = 1;
    /**
     * Last computed image side in pixels; each addImageRow call overwrites it.
     */
    private int imageSize;
    /**
     * Screen width minus 30dp of padding, the width every image row must fill.
     */
    private int contentWidth;
    private int gapMargin;
    /**
     * Scroll offset above which the floating user card appears; 200 is used until the header frame
     * is measured in bindGetList.
     */
    private int scrollThreshold = 200;
    /**
     * Last offset reported by the list's scroll callback.
     */
    private int scrollY = 0;

    /**
     * 回复评论id
     */
    private String replyCommentId;

    /**
     * Position of the comment last used by reply, like or more; the like, pin and delete replies
     * act on whatever index is stored when they arrive.
     */
    private int selectedIndex; //选中更多的index
    /**
     * Set before a like, pin or delete request and cleared when its reply arrives, so only one of
     * these requests is outstanding at a time.
     */
    private boolean submitting = false;

    /**
     * Countdown length in seconds before the back button and the back key work.
     */
    private final int countdownLimit = 5;
    /**
     * Number of countdown ticks handled so far; it is never reset, so once it reaches
     * countdownLimit the back key always finishes.
     */
    private int elapsedSeconds;

    /**
     * Each dialog is created anew on every open and kept in a field so its own listener can
     * dismiss it.
     */
    private RedPackTwoButtonTipDialog wxDialog, linkDialog;
    private RedPackDetailMoreDialog moreDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.redpack_detail);
        ButterKnife.bind(this);
        // Without an id there is nothing to load, so the screen closes before the handler and
        // views are set up.
        redPackId = this.getIntent().getStringExtra("currentOpenRedPackId");
        if (StringUtil.isNull(redPackId))
        {
            this.finish();
            return;
        }
        // mContext must be set before initView, which uses it for dip2px and for building image
        // rows.
        mContext = RedPackDetailAct.this;
        // Created before initView because initView posts the delayed auto-scroll on this handler.
        handler = new ResultHandler();
        initView();
        load.show();
        requestDetail(1);
    }


    private void initView()
    {
        // Modal dialog shown while a comment or a reward is being submitted and dismissed in cases
        // 3 and 4.
        loadDialog = createLoadingDialog(R.string.loaddata);

        setTopMenuViewColor();
        // The header content has 15dp on each side, so rows use the screen width minus 30dp; for
        // example a 1080 px screen at density 3 gives 1080 - 90 = 990 px.
        contentWidth = YYGYContants.screenWidth - PublicUtil.dip2px(mContext, 30);
        gapMargin = PublicUtil.dip2px(mContext, 7);

        // The floating user card starts hidden and is shown only by the scroll listener once the
        // header has scrolled past scrollThreshold.
        cardView_topUserInfo.setVisibility(View.GONE);
        tv_comment.setOnClickListener(this);
        ll_comment_tip.setOnClickListener(this);
        view_comment_bg.setOnClickListener(this);
        tv_comment_cancel.setOnClickListener(this);

        // The header layout is inflated without a parent and added as the list's header view, so
        // it scrolls with the comments; its child views are found here once and kept in fields.
        View headView = getLayoutInflater().inflate(R.layout.redpack_detail_top, null);
        topFrame = headView.findViewById(R.id.redpack_detail_fra_top);

        mapRootLayout = headView.findViewById(R.id.redpack_map_rel_root);
        topHeadImage = headView.findViewById(R.id.redpack_detail_top_img_head);
        topNameText = headView.findViewById(R.id.redpack_detail_top_tv_name);
        priceText = headView.findViewById(R.id.redpack_detail_tv_price);
        tipTopCard = headView.findViewById(R.id.redpack_detail_cardView_tip_top);
        tipText = headView.findViewById(R.id.redpack_detail_tv_tip);
        getPackListLayout = headView.findViewById(R.id.redpack_detail_ll_getPackList);
        getListText = headView.findViewById(R.id.redpack_detail_tv_getList);
        getListCountText = headView.findViewById(R.id.redpack_detail_tv_getList_count);
        moneyLayout = headView.findViewById(R.id.redpack_detail_rel_money);
        noRedPackLayout = headView.findViewById(R.id.redpack_detail_ll_noredpack);
        noRedPackLayout.setVisibility(View.GONE);
        moreText = headView.findViewById(R.id.redpack_detail_tv_more);
        imgLayout = headView.findViewById(R.id.redpack_detail_ll_img);
        contentText = headView.findViewById(R.id.redpack_detail_tv_content);
        commentNumText = headView.findViewById(R.id.redpack_detail_tv_commentNum);
        coinCountText = headView.findViewById(R.id.redpack_detail_tv_coin_count);
        earnMoneyLayout = headView.findViewById(R.id.redpack_detail_ll_earnMoney);
        addWxLayout = headView.findViewById(R.id.redpack_detail_ll_addWx);
        coinLayout = headView.findViewById(R.id.redpack_detail_ll_coin);
        wxShareLayout = headView.findViewById(R.id.redpack_detail_ll_wxShare);
        circleFriendLayout = headView.findViewById(R.id.redpack_detail_ll_circleFriend);
        nullLayout = headView.findViewById(R.id.redpack_detail_ll_null);
        nullLayout.setVisibility(View.GONE);
        spaceView = headView.findViewById(R.id.redpack_detail_ll_space);

        earnMoneyLayout.setOnClickListener(this);
        addWxLayout.setOnClickListener(this);
        coinLayout.setOnClickListener(this);
        wxShareLayout.setOnClickListener(this);
        circleFriendLayout.setOnClickListener(this);
        getListText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        t_topmenu_btn_left.setOnClickListener(this);

        list.addHeaderView(headView);
        // The first two branches both hide the card, so the card shows only when the offset is
        // strictly greater than scrollThreshold; with the default 200, an offset of 200 keeps it
        // hidden and 201 shows it.
        list.setOnListViewScroll(new PullDownListView4.OnListViewScroll()
        {
            @Override
            public void onSrollChange(int scrollY)
            {


                RedPackDetailAct.this.scrollY = scrollY;
                if (RedPackDetailAct.this.scrollY <= 0)
                {
                    cardView_topUserInfo.setVisibility(View.GONE);
                }
                else if (RedPackDetailAct.this.scrollY > 0 && RedPackDetailAct.this.scrollY <= scrollThreshold)
                {
                    cardView_topUserInfo.setVisibility(View.GONE);
                }
                else
                {
                    cardView_topUserInfo.setVisibility(View.VISIBLE);
                }
            }
        });

        // Reaching the footer loads the page held in pageIndex through the same code 2 path as the
        // first page.
        list.setonFootRefreshListener(new PullDownListView4.OnFootRefreshListener4()
        {
            @Override
            public void onFootRefresh()
            {
                requestCommentList(2);
            }
        });

        // Three seconds after setup the list scrolls down by scrollThreshold over two seconds; the
        // value is read when the runnable runs, so it uses the measured header height if layout
        // has already finished.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                list.smoothScrollBy(scrollThreshold, 2000);
            }
        }, 3000);
    }

    /**
     * Counts from 1 to 9 map to fixed row patterns, at most three images per row, with every row
     * after the first offset by gapMargin; for example 5 images give a row of 2 then a row of 3.
     */
    private void showImages(ArrayList<String> imgs)
    {
        if (imgs == null)
        {
            return;
        }

        switch (imgs.size())
        {
            case 1:
                addImageRow(imgs, 0, 1, gapMargin, 0);
                break;
            case 2:
                addImageRow(imgs, 0, 2, gapMargin, 0);
                break;
            case 3:
                addImageRow(imgs, 0, 3, gapMargin, 0);
                break;
            case 4:
                addImageRow(imgs, 0, 2, gapMargin, 0);
                addImageRow(imgs, 2, 2, gapMargin, gapMargin);
                break;
            case 5:
                addImageRow(imgs, 0, 2, gapMargin, 0);
                addImageRow(imgs, 2, 3, gapMargin, gapMargin);
                break;
            case 6:
                addImageRow(imgs, 0, 3, gapMargin, 0);
                addImageRow(imgs, 3, 3, gapMargin, gapMargin);
                break;
            case 7:
                addImageRow(imgs, 0, 2, gapMargin, 0);
                addImageRow(imgs, 2, 2, gapMargin, gapMargin);
                addImageRow(imgs, 4, 3, gapMargin, gapMargin);
                break;
            case 8:
                addImageRow(imgs, 0, 2, gapMargin, 0);
                addImageRow(imgs, 2, 3, gapMargin, gapMargin);
                addImageRow(imgs, 5, 3, gapMargin, gapMargin);
                break;
            case 9:
                addImageRow(imgs, 0, 3, gapMargin, 0);
                addImageRow(imgs, 3, 3, gapMargin, gapMargin);
                addImageRow(imgs, 6, 3, gapMargin, gapMargin);
                break;
            // Zero images or more than nine add nothing to the grid.
            default:
                break;
        }
    }

    // 添加一行图片
    private void addImageRow(ArrayList<String> imgs, int startIndex, int count, int imgMargin, int topMargin)
    {
        // A single image fills the width at a 343:195 aspect; with contentWidth 990 the height is
        // 990 * 195 / 343 = 562 after integer division. This row always gets a zero top margin,
        // which is right because one image only occurs as the first row.
        if (1 == count)
        {
            LinearLayout layout = createRow(0);
            imageSize = contentWidth * 195 / 343;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, imageSize);
            layout.addView(createImageView(imgs.get(startIndex)), params);
        }
        else if (2 == count)
        {
            LinearLayout layout = createRow(topMargin);
            // Two squares share the width minus one gap; with contentWidth 990 and a 21 px gap
            // each is (990 - 21) / 2 = 484 px.
            imageSize = (contentWidth - imgMargin) / 2;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            layout.addView(createImageView(imgs.get(startIndex)), params);
            params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.leftMargin = imgMargin;
            layout.addView(createImageView(imgs.get(startIndex + 1)), params);
        }
        else if (3 == count)
        {
            LinearLayout layout = createRow(topMargin);
            // Three squares share the width minus two gaps; with 990 and 21 px each is (990 - 42)
            // / 3 = 316 px. Any count other than 1, 2 or 3 adds nothing.
            imageSize = (contentWidth - imgMargin * 2) / 3;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageSize, imageSize);
            layout.addView(createImageView(imgs.get(startIndex)), params);
            params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.leftMargin = imgMargin;
            layout.addView(createImageView(imgs.get(startIndex + 1)), params);
            params = new LinearLayout.LayoutParams(imageSize, imageSize);
            params.leftMargin = imgMargin;
            layout.addView(createImageView(imgs.get(startIndex + 2)), params);
        }
    }

    /**
     * CENTER_CROP fills the fixed square or band, cropping the image rather than distorting it.
     */
    private RemoteImageView createImageView(String url)
    {
        RemoteImageView imageView = new RemoteImageView(mContext);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageUrl(url);
        return imageView;
    }

    /**
     * Each new row is appended to imgLayout, below any rows already there, and returned so the
     * caller can fill it.
     */
    private LinearLayout createRow(int topMargin)
    {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(mContext);
        params.topMargin = topMargin;
        layout.setOrientation(LinearLayout.HORIZONTAL);
        imgLayout.addView(layout, params);
        return layout;
    }


    @Override
    public void setTopMenuViewColor()
    {
        FunctionPublic.setTextColorFromRootView(t_topmenu_rel);
        FunctionPublic.setButtonBg(mContext, t_topmenu_btn_left, R.drawable.t_back_new, R.drawable.black_back);
        // The title bar is stretched by the status bar height so its 44dp content sits below the
        // status bar; with a 72 px status bar at density 3 the bar is 132 + 72 = 204 px.
        int height = StatusBarUtils.getStatusBarHeight(this);
        t_topmenu_rel.getLayoutParams().height = PublicUtil.dip2px(this, 44) + height;
    }

    /**
     * 获取详情
     */
    private void requestDetail(int what)
    {
        // The request body is this map serialised to JSON by map2Json; the what value is the code
        // that ResultHandler handles in its case of the same number.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", HQCHApplication.CLIENT_FLAG);
        map.put("memberId", getUserId_2());
        map.put("redPackId", redPackId);
        // Code 1 on first load and on reload; its success path starts the first comment page
        // request.
        WebServicePool requestPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_GETREDPACKDETAIL);
        requestPool.doRequest(requestPool);
    }

    /**
     * 打赏
     */
    private void submitGratuity(int what)
    {
        // Sent with code 4 when the coin area is tapped; the reply adds the returned coin amount
        // to the reward total.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", HQCHApplication.CLIENT_FLAG);
        map.put("memberId", getUserId_2());
        map.put("redPackId", redPackId);
        WebServicePool requestPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_SUBMITREDPACKGRATUITY);
        requestPool.doRequest(requestPool);
    }

    /**
     * 更新评论状态
     */
    private void updateCommentStatus(int what, String commentId, String operType)
    {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", HQCHApplication.CLIENT_FLAG);
        map.put("memberId", getUserId_2());
        map.put("redPackId", redPackId);
        map.put("commentId", commentId);
        // The type string picks the operation: the like tap sends "3" with code 5, pin sends "1"
        // with code 7 and delete sends "2" with code 6.
        map.put("type", operType);
        WebServicePool requestPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_UPDATEREDPACKCOMMENTSTATUS);
        requestPool.doRequest(requestPool);
    }


    /**
     * 获取评论列表
     */
    private void requestCommentList(int what)
    {
        // Code 2 is used for the first page, footer paging and every reload after a change.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", HQCHApplication.CLIENT_FLAG);
        map.put("memberId", getUserId_2());
        map.put("redPackId", redPackId);
        // pageIndex is read at send time, so a reset to 1 before this call makes the reply replace
        // the list.
        map.put("pageIndex", pageIndex);
        WebServicePool requestPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_GETREDPACKCOMMENTLIST);
        requestPool.doRequest(requestPool);
    }


    /**
     * 提交评论
     */
    private void submitComment(int what, String replyCommentId, String replyContent)
    {
        // Code 3; replyCommentId is null until a reply or cancel sets it, and "" after a cancel or
        // a successful post.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("appId", HQCHApplication.CLIENT_FLAG);
        map.put("memberId", getUserId_2());
        map.put("redPackId", redPackId);
        map.put("replyCommentId", replyCommentId);
        map.put("commentContent", replyContent);

        WebServicePool requestPool = new WebServicePool(what, handler, "json", PublicUtil.map2Json(map), "http://ws.app.example", RedPackContants.WS_REDPACK, RedPackContants.METHOD_SUBMITREDPACKCOMMENT);
        requestPool.doRequest(requestPool);
    }

    /**
     * Page 1 replaces the list, later pages append; pageIndex only advances when rows arrive, so
     * an empty page leaves the same page to be asked for again on the next footer refresh.
     */
    private void showComments(ArrayList<RedPackDetialCommentVo> listCommentData)
    {
        commentNumText.setText("评论(" + commentCount + ")");
        if (pageIndex == 1)
        {
            commentList.clear();
        }
        if (listCommentData != null && listCommentData.size() > 0)
        {
            commentList.addAll(listCommentData);
            pageIndex++;
        }
        // The adapter and its click callbacks are created on the first reply and attached to the
        // list; later replies only notify it because it holds commentList itself.
        if (commentAdapter == null)
        {
            commentAdapter = new RedPackDetailCommentActAdapter(RedPackDetailAct.this, commentList);
            commentAdapter.setOnRedPackCommentAdapterClick(new RedPackDetailCommentActAdapter.OnRedPackCommentAdapterClick()
            {

                @Override
                public void onReplyClick(int position)
                {
                    // Stores the target comment and sets the hint to its author's name, so the
                    // next submit from the input bar is sent as a reply to that comment.
                    replyCommentId = commentList.get(position).getCommentId();
                    selectedIndex = position;
                    et_comment.setText("");
                    et_comment.setHint("回复:" + commentList.get(position).getUserName());
                    showCommentInput();
                }

                @Override
                public void onClickGoodClick(int position)
                {
                    // A tap while another like, pin or delete is pending is ignored, not queued.
                    if (!submitting)
                    {
                        submitting = true;
                        selectedIndex = position;
                        updateCommentStatus(5, commentList.get(position).getCommentId(), "3");
                    }
                }

                @Override
                public void onMoreClick(int position)
                {
                    // Comment "more" offers pin and delete but not report, the opposite of the
                    // header "more" button.
                    selectedIndex = position;
                    showMoreDialog(false, true, true);
                }
            });
            list.setAdapter(commentAdapter);
        }
        else
        {
            commentAdapter.notifyDataSetChanged();
        }
        // Runs after every reply, including empty pages, so the empty panel and footer always
        // match the current list.
        updateCommentEmptyState();
    }

    /**
     * Shows the empty-comments panel only when no rows are loaded, and hands the total and loaded
     * counts to the list footer; with no rows both are passed as 0.
     */
    private void updateCommentEmptyState()
    {
        if (commentList.size() == 0)
        {
            nullLayout.setVisibility(View.VISIBLE);
        }
        else
        {
            nullLayout.setVisibility(View.GONE);
        }
        if (commentList != null && commentList.size() > 0)
        {
            list.onFootNodata(commentCount, commentList.size());
        }
        else
        {
            list.onFootNodata(0, 0);
        }
    }

    /**
     * Fills the header from detail; a null detail, as from an unparseable reply, leaves the header
     * untouched and also skips the countdown.
     */
    private void bindDetail()
    {
        if (detail != null)
        {
            // Only status "1" shows the amount panel; any other value, including null, shows the
            // "none received" panel.
            if ("1".equals(detail.getRedPackGetStatus()))
            {

                moneyLayout.setVisibility(View.VISIBLE);
                noRedPackLayout.setVisibility(View.GONE);
            }
            else
            {
                moneyLayout.setVisibility(View.GONE);
                noRedPackLayout.setVisibility(View.VISIBLE);
            }
            // Starts the countdown: the back button is hidden and the timer shown, and the first
            // code 8 tick arrives one second later.
            t_topmenu_btn_left.setVisibility(View.INVISIBLE);
            t_topmenu_tv_time.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(8, 1000);
            topHeadImage.setRound(true);
            topHeadImage.setImageUrl(detail.getUserHeadUrl());
            topNameText.setText(detail.getUserName());

            redpack_detal_img_head.setRound(true);
            redpack_detal_img_head.setImageUrl(detail.getUserHeadUrl());
            redpack_tv_name.setText(detail.getUserName());
            redpack_tv_sign.setText("");

            if (StringUtil.isNotNull(detail.getLinkUrl()))
                earnMoneyLayout.setVisibility(View.VISIBLE);
            else
                earnMoneyLayout.setVisibility(View.GONE);
            if (StringUtil.isNotNull(detail.getWxNumber()))
                addWxLayout.setVisibility(View.VISIBLE);
            else
                addWxLayout.setVisibility(View.GONE);
            // The spacer shows only when both the link and the WeChat entries are visible,
            // separating the two.
            if (!StringUtil.isNull(detail.getLinkUrl()) && !StringUtil.isNull(detail.getWxNumber()))
                spaceView.setVisibility(View.VISIBLE);
            else
                spaceView.setVisibility(View.GONE);
            priceText.setText(detail.getRedPackMoney());
            // Only the value "1" shows the info tip card.
            if ("1".equals(detail.getNeedSubmitUserInfo()))
            {
                tipTopCard.setVisibility(View.VISIBLE);
                tipTopCard.setOnClickListener(this);
            }
            else
            {
                tipTopCard.setVisibility(View.GONE);
            }
            // The content is stored URL-encoded and decoded as UTF-8; any exception, such as a
            // malformed percent escape, is printed and leaves the content text unset.
            try
            {
                contentText.setText(URLDecoder.decode(detail.getRedPackDetail(), "utf-8"));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            updateRewardCount();
            bindGetList();
        }
    }

    /**
     * Shows the reward total as "+N" only when it is above zero; reads detail without a null
     * check.
     */
    private void updateRewardCount()
    {
        if (detail.getTotalRewardCount() > 0)
        {
            coinCountText.setVisibility(View.VISIBLE);
            coinCountText.setText("+" + detail.getTotalRewardCount());
        }
        else
        {
            coinCountText.setVisibility(View.GONE);
        }
    }

    /**
     * Each receiver gets a cell one sixth of the content width, so six fill a row; with a 990 px
     * content width each is 165 px. Cells are added to getPackListLayout without removing existing
     * children.
     */
    private void bindGetList()
    {
        if (detail.getUserGetList() != null && detail.getUserGetList().size() > 0)
        {
            int width = (YYGYContants.screenWidth - PublicUtil.dip2px(mContext, 30)) / 6;
            for (int i = 0; i < detail.getUserGetList().size(); i++)
            {
                RedPackGetPackPersonCell cell = new RedPackGetPackPersonCell(RedPackDetailAct.this, detail.getUserGetList().get(i));
                LinearLayout.LayoutParams mapCellLP = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.FILL_PARENT);
                getPackListLayout.addView(cell, mapCellLP);
            }
            getListCountText.setText("已领取(" + detail.getUserGetList().size() + ")");
        }
        else
        {
            getListCountText.setText("已领取(0)");
        }
        //得到headview的高度
        topFrame.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // The listener removes itself first so the header height is read only once, after
                // the first layout pass following the bind.
                topFrame.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                scrollThreshold = topFrame.getHeight(); //滑动高度
            }
        });
        // Images are added after the receiver row is built, and go into imgLayout below any rows
        // already there.
        showImages(detail.getRedPackImgUrls());
    }

    /**
     * Handles clicks for the comment bar, header actions and title bar; ids without a case fall to
     * default and do nothing.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.redpack_detail_tv_comment:
                // Blank text shows a prompt toast instead of sending; otherwise the loading dialog
                // stays up until case 3 dismisses it.
                if (StringUtil.isNotNull(et_comment.getText().toString()))
                {
                    loadDialog.show();
                    submitComment(3, replyCommentId, et_comment.getText().toString());
                }
                else
                {
                    initToast("请填写评论");
                }
                break;
            case R.id.redpack_detail_ll_commenttip:
                showCommentInput();
                break;
            case R.id.redpack_tv_comment_cancel:
                hideCommentInput();
                break;
            case R.id.redpack_detail_tv_more:
                showMoreDialog(true, false, false);
                break;
            case R.id.redpack_detail_ll_earnMoney:
                showLinkDialog();
                break;
            case R.id.redpack_detail_ll_addWx:
                showAddWxDialog();
                break;
            case R.id.redpack_detail_ll_coin:
                // The loading dialog is dismissed by case 4 whatever the reply.
                loadDialog.show();
                submitGratuity(4);
                break;
            case R.id.redpack_detail_tv_getList:
                // Opens the full receiver list for the same red packet id.
                Intent intent = new Intent(RedPackDetailAct.this, RedPackGetPackListAct.class);
                intent.putExtra("currentOpenRedPackId", redPackId);
                startActivity(intent);
                break;
            case R.id.t_topmenu_btn_left:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Every reply arrives as a string under the "soresult" key of the message data and is
     * dispatched by msg.what; code 8 carries no data and only drives the countdown.
     */
    @SuppressLint("HandlerLeak")
    class ResultHandler extends Handler
    {
        private ResultHandler()
        {
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            String result = msg.getData().getString("soresult");
            switch (msg.what)
            {
                case 1: //get detail
                    // NO_DATA and WEB_ERROR put the full-page error view up, and its reload hook
                    // repeats the detail request with code 1.
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))
                    {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress()
                        {

                            @Override
                            public void reloadData()
                            {
                                requestDetail(1);
                            }
                        });
                    }
                    else
                    {
                        load.hidden();
                        // The comment list is requested only after the detail is bound, so
                        // comments never load before the header.
                        detail = (RedPackDetailVo) JsonParserUtil.parseJson2Vo(result, RedPackDetailVo.class);
                        bindDetail();
                        requestCommentList(2);
                    }
                    break;
                case 2://commentList
                    if (WebServiceRequest.NO_DATA.equals(result) || WebServiceRequest.WEB_ERROR.equals(result))
                    {
                        load.showError(R.string.loadfail, true, false, "255");
                        load.setInterfaceRef(new IReloadDataProgress()
                        {

                            @Override
                            public void reloadData()
                            {
                                requestCommentList(2);
                            }
                        });
                    }
                    else
                    {
                        load.hidden();
                        // The reply carries the total under "count" and the page rows under
                        // "commentList"; both are parsed from the same string.
                        Type commentListType = new TypeToken<ArrayList<RedPackDetialCommentVo>>()
                        {
                        }.getType();
                        commentCount = JsonParserDyn.parseJsonByNodeNameAsInt(result, "count");
                        ArrayList<RedPackDetialCommentVo> list = JsonParserDyn.parseJson2List(result, commentListType, "commentList");
                        showComments(list);
                    }
                    break;
                case 3://submit commet
                    loadDialog.dismiss();
                    // On success the input is reset to a top-level comment, the bar is closed and
                    // page 1 is reloaded so the new comment appears.
                    if (checkResult(result, "评论失败"))
                    {
                        String coin = JsonParserDyn.getStringByNodeName(result, "coin");
                        showRewardToast("评论成功", coin);
                        et_comment.setText("");
                        // Clearing the reply target here means the next comment is not sent as a
                        // reply unless a reply is chosen again.
                        replyCommentId = "";
                        pageIndex = 1; //第一页
                        ll_comment.setVisibility(View.GONE);
                        view_comment_bg.setVisibility(View.INVISIBLE);
                        ll_comment_tip.setVisibility(View.VISIBLE);
                        hideKeyboard(et_comment);
                        requestCommentList(2);
                    }
                    break;
                case 4: //submitTip
                    loadDialog.dismiss();
                    if (checkResult(result, "打赏失败"))
                    {
                        String coin = JsonParserDyn.getStringByNodeName(result, "coin");
                        initToast("打赏成功,金币-" + coin);
                        if (StringUtil.isNotNull(coin))
                        {
                            // coin must be an integer string here, since Integer.parseInt throws
                            // on anything else; for example a total of 3 and coin "2" shows "+5".
                            detail.setTotalRewardCount(detail.getTotalRewardCount() + Integer.parseInt(coin));
                            updateRewardCount();
                        }

                    }
                    break;
                case 5://点赞
                    // Cleared before the result check so a failed like does not block further
                    // actions.
                    submitting = false;

                    if (checkResult(result, "操作失败"))
                    {
                        // The local row is flipped instead of reloading: "1" becomes "0" and the
                        // count drops by one, any other value becomes "1" and the count rises by
                        // one.
                        if ("1".equals(commentList.get(selectedIndex).getIsClickGood()))
                        {
                            commentList.get(selectedIndex).setIsClickGood("0");
                            commentList.get(selectedIndex).setClickGoodCount(commentList.get(selectedIndex).getClickGoodCount() - 1);
                        }
                        else
                        {
                            commentList.get(selectedIndex).setIsClickGood("1");
                            commentList.get(selectedIndex).setClickGoodCount(commentList.get(selectedIndex).getClickGoodCount() + 1);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                    break;
                case 6://删除
                case 7://置顶

                    // Pin and delete share one path: clear the busy flag and, on success, reload
                    // from page 1 because the order or the row count changed.
                    submitting = false;

                    if (checkResult(result, "操作失败")) //需要获取评论
                    {
                        pageIndex = 1;
                        requestCommentList(2);
                    }

                    break;
                case 8:
                    // Each tick increments the counter and schedules the next one while under the
                    // limit; tick 1 shows "4s" and tick 5 shows "0s". The sixth tick, or any tick
                    // once finishing, stops the loop and restores the back button.
                    if (elapsedSeconds < countdownLimit && !RedPackDetailAct.this.isFinishing())
                    {
                        elapsedSeconds++;
                        handler.sendEmptyMessageDelayed(8, 1000);
                        t_topmenu_tv_time.setText((countdownLimit - elapsedSeconds) + "s");
                    }
                    else
                    {
                        t_topmenu_btn_left.setVisibility(View.VISIBLE);
                        t_topmenu_tv_time.setVisibility(View.GONE);

                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Opens the comment bar over a dimmed background and asks for the soft keyboard on the focused
     * input.
     */
    private void showCommentInput()
    {
        ll_comment.setVisibility(View.VISIBLE);
        view_comment_bg.setVisibility(View.VISIBLE);
        ll_comment_tip.setVisibility(View.GONE);
        et_comment.requestFocus();
        showKeyboard(et_comment);
    }

    /**
     * Closes the bar, hides the keyboard and drops the reply target so the next comment is
     * top-level.
     */
    private void hideCommentInput()
    {
        ll_comment.setVisibility(View.GONE);
        view_comment_bg.setVisibility(View.INVISIBLE);
        ll_comment_tip.setVisibility(View.VISIBLE);
        hideKeyboard(et_comment);
        replyCommentId = "";
    }

    /**
     * The super call is never made, so back first closes an open comment bar and otherwise
     * finishes only after the countdown; before that the key does nothing.
     */
    @Override
    public void onBackPressed()
    {
        if (ll_comment.getVisibility() == View.VISIBLE)
        {
            hideCommentInput();
        }
        else if (elapsedSeconds >= countdownLimit)
        {
            finish();
        }
    }

    /**
     * 添加微信提示框
     */
    private void showAddWxDialog()
    {
        // Both buttons only dismiss the dialog; the message embeds the WeChat number from detail.
        wxDialog = new RedPackTwoButtonTipDialog(this, R.style.loading_dialog);
        wxDialog.setOnYesOrNoClickListener(new OnYesOrNoClickListener()
        {

            @Override
            public void onNoClick()
            {
                wxDialog.dismiss();
            }

            @Override
            public void onYesClick()
            {
                wxDialog.dismiss();
            }
        });
        wxDialog.show();
        wxDialog.setTitle("添加发布者微信");
        wxDialog.setMessage("添加发布者微信:" + detail.getWxNumber() + ",\n 备注:");
        wxDialog.setSureTxt("复制微信号");
    }


    /**
     * 链接弹窗
     */
    private void showLinkDialog()
    {
        // Both buttons only dismiss the dialog; the message shows detail's link.
        linkDialog = new RedPackTwoButtonTipDialog(this, R.style.loading_dialog);
        linkDialog.setOnYesOrNoClickListener(new OnYesOrNoClickListener()
        {

            @Override
            public void onNoClick()
            {
                linkDialog.dismiss();
            }

            @Override
            public void onYesClick()
            {
                linkDialog.dismiss();
            }
        });
        linkDialog.show();
        linkDialog.setTitle("在浏览器中打开");
        linkDialog.setMessage(detail.getLinkUrl());
        linkDialog.setSureTxt("打开");
    }

    /**
     * 展示更多弹窗
     *
     * @param needTop  置顶
     * @param needDele 删除
     */
    private void showMoreDialog(boolean needTip, boolean needTop, boolean needDele)
    {
        // The first flag is needTip, which the header "more" button passes as true alone, while
        // comment "more" passes only the pin and delete flags.
        moreDialog = new RedPackDetailMoreDialog(this, R.style.loading_dialog);
        moreDialog.setOnButtonClickListener(new RedPackDetailMoreDialog.OnButtonClickListener()
        {

            @Override
            public void onReportClick()
            {
                Intent intent = new Intent(RedPackDetailAct.this, RedPackReportAct.class);
                intent.putExtra("currentOpenRedPackId", redPackId);
                startActivity(intent);
                //跳举报页面
                moreDialog.dismiss();
            }

            @Override
            public void onTopClick()
            {
                if (!submitting)
                {
                    // Pin and delete are sent only when selectedIndex is still inside the list,
                    // since a reload may have shortened it since the dialog opened.
                    if (commentList.size() - 1 >= selectedIndex)
                    {
                        submitting = true;
                        updateCommentStatus(7, commentList.get(selectedIndex).getCommentId(), "1");
                    }
                }
                moreDialog.dismiss();
            }

            @Override
            public void onDeleteClick()
            {
                if (!submitting)
                {
                    if (commentList.size() - 1 >= selectedIndex)
                    {
                        submitting = true;
                        updateCommentStatus(6, commentList.get(selectedIndex).getCommentId(), "2"); //删除
                    }
                }
                moreDialog.dismiss();
            }
        });
        moreDialog.show();
        moreDialog.showView(needTip, needTop, needDele);
    }

    /**
     * Custom centred toast with the first text as the result and the second prefixed with "+",
     * used for the coin earned by a comment.
     */
    @SuppressLint("InflateParams")
    private void showRewardToast(String text1, String text2)
    {
        LayoutInflater inflate = getLayoutInflater();
        View view = inflate.inflate(R.layout.redpack_toast, null);

        TextView txt_result = view.findViewById(R.id.redpack_map_commenttip_tv_result);
        TextView txt_point = view.findViewById(R.id.redpack_map_commenttip_tv_point);
        txt_result.setText(text1);
        txt_point.setText("+" + text2);
        // Uses the application context so the toast outlives this activity if it closes while the
        // toast is shown.
        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
        toast.show();
    }

    /**
     * Flag 0 requests the keyboard without forcing it, so it shows only if the input is focused
     * and editable.
     */
    private void showKeyboard(final EditText et)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * Returns whether the keyboard was hidden; the callers ignore it.
     */
    private boolean hideKeyboard(final EditText et)
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
    }
}
