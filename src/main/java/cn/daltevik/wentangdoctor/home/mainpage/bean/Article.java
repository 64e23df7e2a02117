/*
 * Value holder for an article with an id, a link, a sort number and a title; two articles are
 * equal only when all four fields match.
 */
package cn.daltevik.wentangdoctor.home.mainpage.bean;

public class Article {

    private long articleId;
    private String link;
    private long sortNum;
    private String title;

    /**
     * The getClass comparison means a subclass instance never equals an Article. link and title
     * are compared null-safely, so two nulls count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        Article other = (Article) obj;
        if (articleId != other.articleId) {
            return false;
        }
        if (link == null) {
            if (other.link != null) {
                return false;
            }
        } else {
            if (!link.equals(other.link)) {
                return false;
            }
        }
        if (sortNum != other.sortNum) {
            return false;
        }
        if (title == null) {
            if (other.title != null) {
                return false;
            }
        } else {
            if (!title.equals(other.title)) {
                return false;
            }
        }
        return true;
    }

    public long getArticleId() {
        return articleId;
    }

    public String getLink() {
        return link;
    }

    public long getSortNum() {
        return sortNum;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int hashCode() {
        // Folds each long to an int by XORing its high and low 32 bits, then combines the fields
        // with multiplier 31 in the same order equals checks them, with null strings counting as
        // 0. E.g. articleId 1 with everything else zero or null gives 31+1=32, then 992, 30752 and
        // 953312.
        int result = 31 + (int) (articleId ^ (articleId >>> 32));
        result = 31 * result + (link == null ? 0 : link.hashCode());
        result = 31 * result + (int) (sortNum ^ (sortNum >>> 32));
        result = 31 * result + (title == null ? 0 : title.hashCode());
        return result;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setSortNum(long sortNum) {
        this.sortNum = sortNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
