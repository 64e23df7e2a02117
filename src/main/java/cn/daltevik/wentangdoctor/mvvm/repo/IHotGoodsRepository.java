package cn.daltevik.wentangdoctor.mvvm.repo;

import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendCategoryBean;
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean;

import io.reactivex.Observable;

import java.util.List;

/**
 * 互联网医院热销商品的
 */
public interface IHotGoodsRepository {

    /**
     * 获取分类
     */
    Observable<NullableData<List<ProductRecommendCategoryBean.CategoriesBean>>> hotGoodsCategory();

    /**
     * 获取热销商品列表
     * @param categoryId    分类 id
     * @param repository    关键字
     * @param pageNo        页码
     * @param pageSize      每页多少个
     */
    Observable<NullableData<List<ProductRecommendListBean.ItemsBean.DataBean>>> hotGoodsList(Long categoryId, String repository, int pageNo, int pageSize);

    /**
     * 取消热销推荐
     */
    Observable<NullableData<Object>> deleteHotGoods(long productId);
}
