/*
 * Keeps the review input for a list of ordered goods. Each row shows a goods image, a comment box,
 * a star rating and a photo grid. The text, rating and chosen photos are held in three arrays
 * indexed by row position, so they survive view recycling. Listeners bound once per holder read
 * the row position from view tags that getView resets, and write into those arrays. Photo picking
 * goes through the hosting GoodsCommentActivity, so it must be the context; its callback rebuilds
 * a row's photo list and refreshes the list. Callers read the results through the three getters.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.baseui.view.GalleryGridView;
import com.lorrorel.xiaobai.utils.L;
import com.lorrorel.xiaobai.utils.Utils;
import com.lorrorel.xiaobai.xiaobai.ui.main.activity.GoodsCommentActivity;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.OrderInfoBean;
import com.lorrorel.xiaobai.xiaobai.ui.main.data.PhotoListBean;
import com.lorrorel.xiaobai.xiaobai.ui.main.interfaces.GalleryFinalCallback;
import com.lorrorel.xiaobai.xiaobai.ui.main.interfaces.GoodsChoicePhoto;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品点评界面的Adapter
 */
public class GoodsCommentAdapter extends BaseAdapter {

    private Context context;

    private List<OrderInfoBean.GoodsListBean> goodsCommentBeen;

    private ImageLoader imageLoader;

    private DisplayImageOptions displayImageOptions;

    private String[] contentList;//输入的评论内容

    private int[] satisfactionList;//满意度

    private List<PhotoListBean>[] photoListBean;//图片路径

    /**
     * Holds the grid adapter built by the most recent inintGalleryAdapter call, and that adapter
     * is the one the photo callback refreshes.
     */
    private GridViewAdapter gridViewAdapter;

    /**
     * Set from outside; while it is null, tapping the last photo cell does nothing.
     */
    private GoodsChoicePhoto goodsChoicePhoto;

    /**
     * The three arrays are sized from the goods list here, so the list must keep its size for the
     * adapter's lifetime or later positions would fall outside them.
     */
    public GoodsCommentAdapter(Context context, List<OrderInfoBean.GoodsListBean> goodsCommentBeen) {
        this.context = context;
        this.goodsCommentBeen = goodsCommentBeen;

        imageLoader = ImageLoader.getInstance();

        displayImageOptions = Utils.getDisplayOptions(R.color.transparent);

        contentList = new String[this.goodsCommentBeen.size()];
        satisfactionList = new int[this.goodsCommentBeen.size()];
        // This is an unchecked generic array, and every slot stays null until photos are picked
        // for that row.
        photoListBean = new List[this.goodsCommentBeen.size()];
    }

    @Override
    public int getCount() {
        return goodsCommentBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsCommentBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_list_item_layout, null);
            holder.iv_goods_image_multiple = (ImageView) convertView.findViewById(R.id.iv_goods_image_multiple);
            holder.et_comment_input_multiple = (EditText) convertView.findViewById(R.id.et_comment_input_multiple);
            holder.rb_satisfction = (RatingBar) convertView.findViewById(R.id.rb_satisfction);
            holder.girdViewGallery = (GalleryGridView) convertView.findViewById(R.id.girdViewGallery);
            //监听输入框输入状态
            holder.et_comment_input_multiple.addTextChangedListener(new MyTextWatcher(holder));
            //监听五角星状态
            holder.rb_satisfction.setOnRatingBarChangeListener(new MyOnRatingBarChangeListener(holder));
            holder.et_comment_input_multiple.setTag(position);
            holder.rb_satisfction.setTag(position);
            holder.girdViewGallery.setTag(position);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);//自适应
        }else {
            holder = (ViewHolder) convertView.getTag();
            // The tags must be reset before setText below, because setText fires the holder's
            // TextWatcher, which stores the text under whatever position the tag holds.
            holder.et_comment_input_multiple.setTag(position);
            holder.rb_satisfction.setTag(position);
            holder.girdViewGallery.setTag(position);
        }
        // A null comment shows as an empty box, and a stored rating of 0 means none is recorded,
        // so the bar shows 5 stars.
        OrderInfoBean.GoodsListBean goodsCommentBean = goodsCommentBeen.get(position);
        //显示内容
        holder.et_comment_input_multiple.setText(contentList[position]);
        //显示五角星
        holder.rb_satisfction.setRating(satisfactionList[position] == 0 ? 5f : satisfactionList[position]);//设置星的满意度
        //显示商品图片
        imageLoader.displayImage(goodsCommentBean.getImage(), holder.iv_goods_image_multiple, displayImageOptions);
        //图片选择
        inintGalleryAdapter(holder.girdViewGallery, photoListBean[position]);
        ((GoodsCommentActivity)context).setGalleryFinalCallback(new MyGalleryFinalCallback(holder));

        // Here the inner position is the grid cell, not the row. Tapping the last cell passes this
        // row's holder to goodsChoicePhoto to start picking; any other cell only logs.
        holder.girdViewGallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ((position+1) == parent.getCount()){
                    if (goodsChoicePhoto != null){
                        goodsChoicePhoto.addPhotoListener(holder);
                    }
                }else {
                    //查看大图
                    L.i("其他图片 点击查看大图");
                }
            }
        });
        return convertView;
    }

    private class MyGalleryFinalCallback implements GalleryFinalCallback{

        private ViewHolder viewHolder;

        public MyGalleryFinalCallback(ViewHolder viewHolder){
            this.viewHolder = viewHolder;
        }

        /**
         * The position argument, not the held ViewHolder, chooses the row. Each picked path
         * becomes a PhotoListBean tagged with that row's goods id, and the row's earlier list is
         * replaced, not extended. For example, two photos picked for row 1 leave photoListBean[1]
         * with two entries carrying item 1's goods id.
         */
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList, int position) {
            List<PhotoListBean> photoList = new ArrayList<PhotoListBean>();
            for (int i=0; i<resultList.size();i++){
                photoList.add(new PhotoListBean(resultList.get(i).getPhotoPath()
                        , String.valueOf(goodsCommentBeen.get(position).getGoods_id())));
            }
            photoListBean[position] = photoList;
            gridViewAdapter.notifyDataSetChanged();
            // Re-running getView rebuilds each visible row's grid from photoListBean.
            notifyDataSetChanged();
        }
    }

    /**
     * Returns the live array, not a copy; a row whose box never reported text keeps null.
     */
    public String[] getContentList() {
        return contentList;
    }

    /**
     * Returns the live array; 0 marks a row with no recorded rating, and any other value is a
     * whole star count of at least 1.
     */
    public int[] getSatisfactionList() {
        return satisfactionList;
    }

    public void setGoodsChoicePhoto(GoodsChoicePhoto goodsChoicePhoto){
        this.goodsChoicePhoto = goodsChoicePhoto;
    }

    /**
     * 获取当前批量商品所对应的的照片
     */
    public List<PhotoListBean> [] getPhotoListBean(){
        return photoListBean;
    }

    /**
     * 初始化把list集合存储到GridViewAdapter
     */
    private void inintGalleryAdapter(GalleryGridView girdViewGallery, List<PhotoListBean> photoListBeen) {
        // A fresh path list is built on every call, so the add-photo entry that GridViewAdapter
        // appends never reaches photoListBean.
        List<String> photoPathList = new ArrayList<String>();
        if (photoListBeen != null && photoListBeen.size() > 0){
            for (int i=0;i<photoListBeen.size();i++){
                photoPathList.add(photoListBeen.get(i).getPath());
            }
        }
        gridViewAdapter = new GridViewAdapter(context, photoPathList);
        girdViewGallery.setAdapter(gridViewAdapter);
    }

    public class ViewHolder{
        public ImageView iv_goods_image_multiple;//商品缩略图
        public EditText et_comment_input_multiple;//商品点评的输入框
        public RatingBar rb_satisfction;//商品满意度
        public GalleryGridView girdViewGallery;//图片列表
    }

    private class MyTextWatcher implements TextWatcher{

        private ViewHolder viewHolder;

        public MyTextWatcher(ViewHolder holder){
            this.viewHolder = holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the field stores the empty text, so the removed comment is not submitted.
            if (s != null){
                // The tag is read when the change happens, so after recycling the text lands in
                // the row the holder now shows.
                int position = (int) viewHolder.et_comment_input_multiple.getTag();
                contentList[position] = s.toString();
            }
        }
    }

    private class MyOnRatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

        private ViewHolder viewHolder;

        public MyOnRatingBarChangeListener(ViewHolder viewHolder) {
            this.viewHolder = viewHolder;
        }

        @Override
        public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
            // A rating of 0 or less is pushed back to one star and not stored. Other values are
            // truncated, so 3.5 stars is stored as 3.
            if (v <= 0){
                ratingBar.setRating(1);
            }else {
                int position = (int) viewHolder.rb_satisfction.getTag();
                satisfactionList[position] = (int) v;
            }
        }
    }
}
