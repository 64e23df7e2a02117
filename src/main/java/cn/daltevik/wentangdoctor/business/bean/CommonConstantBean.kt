/*
 * Groups education strings with JobTitle id and name pairs as one value.
 */
package cn.daltevik.wentangdoctor.business.bean

data class CommonConstantBean(
        val educations : List<String>,
        val jobTitle: List<JobTitle>
)
