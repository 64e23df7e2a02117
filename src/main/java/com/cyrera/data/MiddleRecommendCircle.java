package com.cyrera.data;

import java.io.Serializable;

/**
 *  首页-推荐
 */
public class MiddleRecommendCircle implements Serializable {
}
