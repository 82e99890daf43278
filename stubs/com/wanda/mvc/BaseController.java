package com.wanda.mvc;

/**
 * Stand-in for the maker's MVC library: binds a model to a view.
 */
public abstract class BaseController<V extends BaseView, M extends BaseModel> {
    public abstract void bind(BaseView view, BaseModel model);
}
