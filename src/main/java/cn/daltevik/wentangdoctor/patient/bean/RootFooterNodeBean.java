/*
 * Data-free adapter tree node whose getChildNode returns null, giving it no child nodes.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

public class RootFooterNodeBean extends BaseNode {

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
