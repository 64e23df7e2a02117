/*
 * Provides the recommended-goods calls: list categories, fetch a filtered page of goods, and
 * delete one entry. Each call builds a request with ZyHttp and maps the response string through a
 * freshly built JSON parser. It then passes the parsed BaseHttpResult through httpResultVerify
 * before unwrapping its result into NullableData. The object has no fields.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendCategoryBean
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean
import cn.daltevik.wentangdoctor.mvvm.repo.IHotGoodsRepository
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

object HotGoodsRepository: IHotGoodsRepository {

    override fun hotGoodsCategory(): Observable<NullableData<List<ProductRecommendCategoryBean.CategoriesBean>>> {
        return ZyHttp
                .GET("api/doctor_advisory/1.0/recommend_category")
                .toObservable()
                .map(HotGoodsCategoryJsonParser(HotGoodsCategoryTypeReference()))
                .httpResultVerify()
                .map(HotGoodsCategoryResultWrapper)
    }

    /**
     * categoryId and keyword are optional filters. For example, hotGoodsList(null, null, 1, 20)
     * posts a JSON body with categoryId -1, pageNo 1, pageSize 20 and no keyword key.
     */
    override fun hotGoodsList(categoryId: Long?, keyword: String?, pageNo: Int, pageSize: Int): Observable<NullableData<List<ProductRecommendListBean.ItemsBean.DataBean>>> {
        val p = HashMap<String, Any>()
        // -1 is sent when no category is given
        p["categoryId"] = categoryId ?: -1L
        keyword?.let { p["keyword"] = it }
        p["pageNo"] = pageNo
        p["pageSize"] = pageSize

        return ZyHttp
                .POST("api/doctor_advisory/1.0/recommend_item_list")
                .setJson(globalGson.toJson(p))
                .toObservable()
                .map(HotGoodsListJsonParser(HotGoodsListTypeReference()))
                .httpResultVerify()
                .map(HotGoodsListResultWrapper)
    }

    /**
     * The id is a Long, so interpolating it into the query yields only digits and an optional
     * minus sign.
     */
    override fun deleteHotGoods(id: Long): Observable<NullableData<Any>> {
        return ZyHttp
                .DELETE("api/doctor_advisory/1.0/delete_recommend?id=$id")
                .toObservable()
                .map(DeleteHotGoodsJsonParser(DeleteHotGoodsTypeReference()))
                .httpResultVerify()
                .map(DeleteHotGoodsResultWrapper)
    }
}
