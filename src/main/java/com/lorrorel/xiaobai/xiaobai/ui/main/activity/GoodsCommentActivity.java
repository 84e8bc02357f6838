/*
 * Lets the user review the goods of one order. The order id from the intent starts an order-info
 * request, and when it succeeds the list is filled with the order's goods and a footer holding
 * three store rating bars is added. Rows ask this activity for photos through GoodsChoicePhoto,
 * and each picker result is forwarded with its row position to galleryFinalCallback. On confirm,
 * the per-item text and grades from the adapter, the anonymity flag, the three ratings and the
 * flattened photo lists go into a CommentBean sent with GoodsCommentProtocol, and both requests
 * report back through onHttpSuccess, told apart by protocol type.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.base.LZHttp.LZHttpProtocolHandlerBase;
import com.lorrorel.xiaobai.base.LZTakePhoto.LZTakePhotoConfig;
import com.lorrorel.xiaobai.baseui.base.BaseActivity;
import com.lorrorel.xiaobai.utils.L;
import com.lorrorel.xiaobai.utils.T;
import com.lorrorel.xiaobai.xiaobai.ui.main.adapter.GoodsCommentAdapter;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.CommentBean;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.CommentContentBean;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.OrderInfoBean;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.PhotoListBean;
import com.lorrorel.xiaobai.xiaobai.ui.main.interfaces.GalleryFinalCallback;
import com.lorrorel.xiaobai.xiaobai.ui.main.interfaces.GoodsChoicePhoto;
import com.lorrorel.xiaobai.xiaobai.ui.main.protocol.GoodsCommentProtocol;
import com.lorrorel.xiaobai.xiaobai.ui.main.protocol.RequestOrderInfoProtocol;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 评价主界面类
 */
public class GoodsCommentActivity extends BaseActivity implements View.OnClickListener , GoodsChoicePhoto{

    //处理标题
    private AutoRelativeLayout include_comment_title;

    //导航栏返回按钮
    private AutoRelativeLayout base_title_back;

    //导航栏标题
    private TextView tv_title_name;

    //评论列表适配器
    private GoodsCommentAdapter mAdapter;

    //图片选择器回调
    private GalleryFinalCallback galleryFinalCallback;

    //服务器返回订单数据
    private OrderInfoBean orderInfoBean;
    /**
     * Order id read from the intent; it is used for the order-info request and again as the id of
     * the submitted comment.
     */
    private String orderId;

    //评论列表
    private ListView lv_goods_comment_list;

    //确认评论按钮
    private Button btn_confirm_comment;

    //是否匿名
    private boolean isAnonymous = true;

    //是否匿名按钮
    private CheckBox check_is_anonymous;

    //匿名按钮布局
    private AutoLinearLayout anonymous_layout;

    //服务质量
    private RatingBar rb_service_attitude;
    //货描相符
    private RatingBar rb_consistent;
    //送货速度
    private RatingBar rb_delivery_speed;

    /**
     * Goods rows for the adapter: empty at creation, then replaced by the server's goods list once
     * the order info arrives.
     */
    private List<OrderInfoBean.GoodsListBean> list = new ArrayList<>();

    //图片选择器功能设置
    private FunctionConfig.Builder functionConfigBuilders;

    //ListView item 图片列表
    private List<PhotoInfo>[] photoListObj;

    /**
     * Rebuilt from scratch on every confirm tap, so nothing from an earlier attempt carries over.
     */
    private CommentBean commentBean;

    /**
     * Current picker selection, handed to the camera or album as already selected; each successful
     * pick replaces it with the returned list.
     */
    private List<PhotoInfo> photoList = new ArrayList<>();

    //选择图片的弹出菜单
    private ActionSheet actionSheet;

    //弹出菜单是否显示
    private boolean isShowActionSheet = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xb_common_comment_activity);
        // The order-info request starts here, before the views exist; its answer is handled later
        // in onHttpSuccess, after initViews and the first initAdapter have run.
        getIntentData();
        initViews();
        initAdapter();
    }

    /**
     * Runs twice: once in onCreate over the empty starting list, and again after the order info
     * arrives, which builds a fresh adapter over the server list. If the server list is null, the
     * previous adapter stays in place.
     */
    private void initAdapter() {
        if (list != null){
            mAdapter = new GoodsCommentAdapter(this,list);
            lv_goods_comment_list.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            // Registers this activity so a row's add-photo tap reaches addPhotoListener.
            mAdapter.setGoodsChoicePhoto(this);
        }
    }

    private void initViews() {
        LZTakePhotoConfig.init(this);
        //初始化actionSheet主题
        this.setTheme(R.style.ActionSheetStyleiOS7);
        include_comment_title = (AutoRelativeLayout) findViewById(R.id.include_comment_title);
        base_title_back = (AutoRelativeLayout) include_comment_title.findViewById(R.id.base_title_back);
        base_title_back.setOnClickListener(this);
        tv_title_name = (TextView) include_comment_title.findViewById(R.id.tv_title_name);
        tv_title_name.setText(getResourceString(R.string.title_comment));
        lv_goods_comment_list = (ListView) findViewById(R.id.lv_goods_comment_list);
        anonymous_layout = (AutoLinearLayout) findViewById(R.id.anonymous_layout);
        btn_confirm_comment = (Button) findViewById(R.id.btn_confirm_comment);
        check_is_anonymous = (CheckBox) findViewById(R.id.check_is_anonymous);
        anonymous_layout.setOnClickListener(this);
        btn_confirm_comment.setOnClickListener(this);
    }

    /**
     * Called only after the order info arrives, so the three rating bar fields stay null until
     * then.
     */
    private void setListViewFooter() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.comment_footer_layout, null);
        lv_goods_comment_list.addFooterView(footerView);
        rb_consistent = (RatingBar) footerView.findViewById(R.id.rb_consistent);
        rb_delivery_speed = (RatingBar) footerView.findViewById(R.id.rb_delivery_speed);
        rb_service_attitude = (RatingBar) footerView.findViewById(R.id.rb_service_attitude);
        rb_consistent.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener());
        rb_delivery_speed.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener());
        rb_service_attitude.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener());

        lv_goods_comment_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Starting a finger drag on the list calls closeKeyboard, so the keyboard opened
                // by a row's text field is put away while scrolling.
                switch (scrollState){
                    case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                        closeKeyboard();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    @Override
    public void addPhotoListener(final GoodsCommentAdapter.ViewHolder holder) {
        // Button index 0 opens the camera and index 1 opens the album; both report to
        // mOnHanlderResultCallback.
        actionSheet = ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                        actionSheet.dismiss();
                        isShowActionSheet = false;
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        L.i("Index : " + index);
                        if (index == 0){
                            doCameraOpts(photoList,mOnHanlderResultCallback);
                        }else if (index == 1){
                            doOpenAlbums(photoList,mOnHanlderResultCallback);
                        }
                    }
                })
                .show();
        isShowActionSheet = true;
        // The row is saved so the picker result can later read that row's position from its grid
        // view tag.
        viewHolder = holder;
    }

    private void getIntentData() {
        // A missing or empty id shows an error toast and closes the screen; any other id starts
        // RequestOrderInfoProtocol.
        orderId = (String)getIntent().getSerializableExtra("intentdata");
        if (orderId == null || "".equals(orderId)){
            T.show(this,"服务器异常");
            finish();
        }else {
            new RequestOrderInfoProtocol(GoodsCommentActivity.this,this,orderId);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.base_title_back:
                finish();
                break;
            case R.id.anonymous_layout:
                // Flips the flag and the checkbox together, so the checkbox always shows the value
                // that will be submitted.
                if (isAnonymous){
                    isAnonymous = false;
                    check_is_anonymous.setChecked(false);
                }else {
                    isAnonymous = true;
                    check_is_anonymous.setChecked(true);
                }
                break;
            case R.id.btn_confirm_comment:
                // Before the order info has arrived there is nothing to comment on.
                if (orderInfoBean == null){
                    T.show(GoodsCommentActivity.this,"评价数据异常");
                    break;
                }
                // The null check above also guards the rating bars read below, since they only
                // exist once the order info has arrived.
                commentBean = new CommentBean();
                CommentContentBean commentContentBean = new CommentContentBean();
                List<CommentContentBean.ContentBean> contentBeans = new ArrayList<>();
                try {
                    String[] cList = mAdapter.getContentList();
                    int[] sList = mAdapter.getSatisfactionList();

                    // Comment texts, grades and the order's goods list are read by the same index
                    // i, so all three must line up; a shorter grade array or goods list throws and
                    // is caught below.
                    for (int i = 0;i < cList.length;i++){
                        CommentContentBean.ContentBean cb = new CommentContentBean.ContentBean();
                        cb.setGoods_id(String.valueOf(orderInfoBean.getGoodslist().get(i).getGoods_id()));
                        // A grade of 0 becomes 5 and any other grade is kept: an item left at 0 is
                        // sent as 5, while 3 stays 3.
                        cb.setGrade(sList[i] == 0 ? 5 : sList[i]);
                        cb.setContent(cList[i] == null ? "" : cList[i]);
                        contentBeans.add(cb);
                    }
                    commentContentBean.setContent(contentBeans);
                    L.i(commentContentBean.toJson());
                    commentBean.setContent(commentContentBean.toJson());
                }catch (Exception e){
                    e.printStackTrace();
                    T.show(GoodsCommentActivity.this,"评价数据异常");
                }
                // Anonymity is sent as a string: "1" when anonymous, "0" otherwise.
                if (isAnonymous){
                    commentBean.setAnonymity("1");
                }else {
                    commentBean.setAnonymity("0");
                }
                commentBean.setCommentType(String.valueOf(orderInfoBean.getCommenttype()));
                // The casts drop any fraction, so a rating of 4.5 is sent as "4".
                int sConsistentRB = (int)rb_consistent.getRating();
                int sDeliverySpeedRB = (int)rb_delivery_speed.getRating();
                int sServiceAttitudeRB = (int)rb_service_attitude.getRating();
                commentBean.setStore_desccredit(String.valueOf(sConsistentRB));
                commentBean.setStore_deliverycredit(String.valueOf(sDeliverySpeedRB));
                commentBean.setStore_servicecredit(String.valueOf(sServiceAttitudeRB));
                commentBean.setOrderId(orderId);
                // Flattens each row's photo list into one list, in row order.
                List<PhotoListBean> piclist = doCommentPhotoList(mAdapter.getPhotoListBean());
                new GoodsCommentProtocol(GoodsCommentActivity.this,this,commentBean,piclist);
                break;
        }
    }

    @Override
    public void onHttpProgress(long count, long current, boolean isUpload) {
        super.onHttpProgress(count, current, isUpload);
    }

    @Override
    public void onHttpStart(LZHttpProtocolHandlerBase protocolHandler) {
        super.onHttpStart(protocolHandler);
    }

    @Override
    public void onHttpSuccess(LZHttpProtocolHandlerBase protocolHandler) {
        super.onHttpSuccess(protocolHandler);
        // 19: order info request
        if (protocolHandler.getProtocolType() == 19){
            RequestOrderInfoProtocol protocol = (RequestOrderInfoProtocol)protocolHandler;
            orderInfoBean = protocol.getOrderInfoBean();
            list = orderInfoBean.getGoodslist();
            initAdapter();
            setListViewFooter();
        }
        // 18: comment submission
        if (protocolHandler.getProtocolType() == 18){
            GoodsCommentProtocol p = (GoodsCommentProtocol)protocolHandler;
            // Status 1 closes the screen; any other status shows the server's error message and
            // leaves the form as it was.
            if (p.getProtocolStatus() == 1){
                finish();
            }else {
                L.i("this");
                T.show(GoodsCommentActivity.this,p.getProtocolErrorMessage());
            }
        }
    }

    @Override
    public void onHttpFailure(Exception error, String msg) {
        super.onHttpFailure(error, msg);
        // Every failed request, whichever protocol sent it, shows the same generic toast.
        T.show(GoodsCommentActivity.this,"服务器异常~");
    }

    /**
     * Keeps each store rating at 1 or more. Dragging a bar to 0 resets it to 1; that reset fires
     * this listener again with 1, which passes the check, so the loop stops after one extra call.
     */
    private class MyOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener{

        @Override
        public void onRatingChanged(RatingBar parent, float rating, boolean fromUser) {
            switch (parent.getId()){
                case R.id.rb_consistent:
                    if (rating <= 0)
                        rb_consistent.setRating(1);
                    break;
                case R.id.rb_delivery_speed:
                    if (rating <= 0)
                        rb_delivery_speed.setRating(1);
                    break;
                case R.id.rb_service_attitude:
                    if (rating <= 0)
                        rb_service_attitude.setRating(1);
                    break;
            }
        }
    }

    /**
     * Row whose add-photo tap opened the current picker.
     */
    private GoodsCommentAdapter.ViewHolder viewHolder;
    public GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {

        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // A null result leaves photoList cleared. Otherwise photoList becomes the returned
            // list and is forwarded with the row position, which must be stored as an Integer in
            // the grid view's tag. When no galleryFinalCallback is registered, the result reaches
            // no row.
            photoList.clear();
            if (resultList != null) {
                photoList = resultList;
                if (viewHolder != null) {
                    int position = (Integer) viewHolder.girdViewGallery.getTag();
                    if (galleryFinalCallback != null) {
                        galleryFinalCallback.onHanlderSuccess(reqeustCode,resultList,position);
                    }
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            T.show(GoodsCommentActivity.this, errorMsg);
        }
    };

    /**
     * Without the camera permission this call only requests it and opens nothing; the camera opens
     * on a later call once the permission is granted. The camera setup enables editing, rotation
     * and preview and forces a square crop.
     */
    public void doCameraOpts(List<PhotoInfo> list,GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback){
        //检查权限
        if (ContextCompat.checkSelfPermission(GoodsCommentActivity.this,Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(GoodsCommentActivity.this,new String[]{Manifest.permission.CAMERA},5);
        }else {
            functionConfigBuilders = new FunctionConfig.Builder();
            functionConfigBuilders.setEnableEdit(true);
            functionConfigBuilders.setEnableCrop(true);
            functionConfigBuilders.setEnableRotate(true);
            functionConfigBuilders.setEnableCamera(true);
            functionConfigBuilders.setCropSquare(true);
            functionConfigBuilders.setForceCrop(true);
            functionConfigBuilders.setForceCropEdit(false);
            functionConfigBuilders.setEnablePreview(true);
            functionConfigBuilders.setSelected(list);
            // The request code is passed back to the callback as reqeustCode.
            GalleryFinal.openCamera(1000, functionConfigBuilders.build(), mOnHanlderResultCallback);
        }
    }

    /**
     * The album allows at most one photo and turns off editing, rotating and cropping.
     */
    public void doOpenAlbums(List<PhotoInfo> list,GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback){
        functionConfigBuilders = new FunctionConfig.Builder();
        functionConfigBuilders.setMutiSelectMaxSize(1);
        functionConfigBuilders.setEnableEdit(false);
        functionConfigBuilders.setEnableRotate(false);
        functionConfigBuilders.setEnableCrop(false);
        functionConfigBuilders.setCropSquare(true);
        functionConfigBuilders.setEnableCamera(false);
        functionConfigBuilders.setEnablePreview(true);
        functionConfigBuilders.setSelected(list);
        GalleryFinal.openGalleryMuti(1001,functionConfigBuilders.build(),mOnHanlderResultCallback);
    }

    /**
     * Rows only receive picker results after a callback has been registered here.
     */
    public void setGalleryFinalCallback(GalleryFinalCallback galleryFinalCallback) {
        this.galleryFinalCallback = galleryFinalCallback;
    }

    /**
     * Null entries are skipped.
     */
    private List<PhotoListBean> doCommentPhotoList(List<PhotoListBean>[] photoListObj){
        // For example, row lists [a, b], null and [c] give [a, b, c].
        List<PhotoListBean> outList = new ArrayList<>();
        for (int i = 0;i < photoListObj.length;i++){
            if (photoListObj[i] != null){
                for (int j = 0;j < photoListObj[i].size();j++){
                    outList.add(photoListObj[i].get(j));
                }
            }
        }
        return outList;
    }
}
