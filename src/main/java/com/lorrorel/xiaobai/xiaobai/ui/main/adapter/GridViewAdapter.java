/*
 * Backs the photo grid of one review row, where each entry is an image path shown through the
 * shared ImageLoader. An empty list gets an add-photo drawable entry appended in the constructor,
 * so the grid has at least one cell.
 */
package com.lorrorel.xiaobai.xiaobai.ui.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorrorel.xiaobai.R;
import com.lorrorel.xiaobai.utils.Utils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

public class GridViewAdapter extends BaseAdapter{

    private Context context;

    private List<String> list;

    private ImageLoader imageLoader;

    private DisplayImageOptions imageOptions;

    public GridViewAdapter(Context context, List<String> list) {
        this.context = context;

        this.list = list;

        imageLoader = ImageLoader.getInstance();

        imageOptions = Utils.getDisplayOptions(R.color.transparent);

        // This runs once and appends to the caller's own list rather than to a copy.
        isShowAddBtn(list.size());
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gallery_gridview_item_layout, null);
            holder.ivGridviewItem = (ImageView) convertView.findViewById(R.id.ivGridviewItem);
            convertView.setTag(holder);
            AutoUtils.autoSize(convertView);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        String imgPath = list.get(position);
        if (imgPath != null && !"".equals(imgPath)){
                if (!imgPath.contains("drawable://")){
                    imgPath = "file://"+imgPath;
                }
            imageLoader.displayImage(imgPath, holder.ivGridviewItem, imageOptions);
        }
        return convertView;
    }

    //没有图片时，显示“添加照片”按钮
    private void isShowAddBtn(int size) {
        // This equals size == 0, so only an empty list gets the add-photo entry, and a grid that
        // has photos has no such cell.
        if (size >= 0 && size < 1){
            list.add("drawable://" + R.drawable.icon_add_photo);
        }
    }

    private class ViewHolder{
        private ImageView ivGridviewItem;
    }
}
