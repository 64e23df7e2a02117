/*
 * Expandable parent node for a meal: it holds a title, an image, a type name and a combined
 * preview string, exposes children set through setChildNode, and supplies a footer node.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.entity.node.NodeFooterImp;

import java.io.Serializable;
import java.util.List;

public class DietRecrodFirstNodeBean extends BaseExpandNode implements Serializable, NodeFooterImp {
    
    public String baseTitle;
    public String imgUrl;
    public String typeName;
    public String allPreview;
    private List<BaseNode> childNode;
    
    @Override
    public List<BaseNode> getChildNode() {
        return childNode;
    }
    
    @Override
    public BaseNode getFooterNode() {
        // Builds a new RootFooterNodeBean on every call, so two calls never return the same
        // instance.
        return new RootFooterNodeBean();
    }
    
    public void setChildNode(List<BaseNode> childNode) {
        this.childNode = childNode;
    }
}
