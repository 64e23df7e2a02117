package com.cyrera.handler;

import java.util.ArrayList;
import java.util.List;

/**
 * The community's posts still being sent: the lists of posts show them on top until the server has
 * them, and a logout drops them. Only the members the older screens use (the community's post
 * class, {@code com.cyrera.data.Dynamic}, stands nowhere in the sources).
 */
public class PublishDynamicManager {

    public static List<Object> sendingDynamicList = new ArrayList<>();
}
