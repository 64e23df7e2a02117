package com.cyrera.data;

import java.io.Serializable;

/**
 * 首页-我的圈子
 */
public class HeadSetMyCircle implements Serializable {
}
