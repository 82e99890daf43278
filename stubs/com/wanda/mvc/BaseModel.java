package com.wanda.mvc;

/**
 * Stand-in for the maker's MVC library: marks a model that a controller binds.
 */
public interface BaseModel {
}
