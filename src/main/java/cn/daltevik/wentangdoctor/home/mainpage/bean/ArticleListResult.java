package cn.daltevik.wentangdoctor.home.mainpage.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A list of articles (medical advice papers) as the server sends it.
 */
public class ArticleListResult implements Serializable {

    private List<Article> articleList;

    public List<Article> getArticleList() {
        return articleList;
    }

    public void setArticleList(List<Article> articleList) {
        this.articleList = articleList;
    }
}
