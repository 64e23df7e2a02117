package cn.daltevik.wentangdoctor.business.ext

inline fun <reified T> typeRef(): ParameterizedTypeReference<T> {
    // The anonymous subclass records the reified T in its generic superclass for runtime lookup.
    return object : ParameterizedTypeReference<T>() {}
}
