package com.welletix.jkysnetwork.model;

import java.util.ArrayList;

/** A gateway answer whose result is a list. */
public class ListResponseResult<T> extends ResponseResult<ArrayList<T>> {
}
