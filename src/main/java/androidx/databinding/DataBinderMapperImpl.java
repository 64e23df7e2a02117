package androidx.databinding;

/**
 * What the data-binding compiler writes into the app: the mapper DataBindingUtil loads. It holds
 * the app's mapper (cn.daltevik.wentangdoctor.DataBinderMapperImpl, and through it the libraries'
 * mappers), named by its package as a feature module's mapper is: MergedDataBinderMapper loads it
 * on the first layout it does not know yet.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("cn.daltevik.wentangdoctor");
    }
}
