package com.galvalio.basecore.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.wanda.mvc.BaseController;
import com.wanda.mvc.BaseModel;
import com.wanda.mvc.BaseView;

import java.util.List;

/**
 * Stand-in for the host's list adapter: makes item views with newView and binds each item through
 * the controller that newController gives.
 */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    private List<T> data;

    protected abstract BaseView newView(ViewGroup viewGroup, int type);

    protected abstract BaseController newController(int type);

    public void setData(List<T> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            holder.view = newView(parent, getItemViewType(position));
            holder.controller = newController(getItemViewType(position));
            convertView = holder.view.getView();
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        holder.controller.bind(holder.view, (BaseModel) getItem(position));
        return convertView;
    }

    private static class Holder {
        BaseView view;
        BaseController controller;
    }
}
