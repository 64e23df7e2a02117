/*
 * Leaf node of a BaseNode tree that holds one food's name, amount, energy and icon. getChildNode
 * returns null, so the node has no children.
 */
package cn.daltevik.wentangdoctor.patient.bean;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.List;

public class DietRecordSecondNodeBean extends BaseNode implements Serializable {
    
    public String name;
    public float count;
    public String countUnit;
    public float heatCount;
    public String heatCountUnit;
    public float foodCount;
    public String iconImgUrl;
    
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
    
}
