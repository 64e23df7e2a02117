package androidx.databinding;

/**
 * What the data-binding compiler writes into the app: the mapper DataBindingUtil loads, which
 * holds the app's mapper (and through it the libraries' mappers).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cn.daltevik.wentangdoctor.DataBinderMapperImpl());
    }
}
