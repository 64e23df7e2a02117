/*
 * Shows one complication entry as type, level and name labels with a delete icon. setText fills
 * the labels and, at the same time, the Diabetes.Complication object and a comma-joined input
 * string that callers read back. A click on the delete icon is passed to the registered listener
 * together with this view, so that the owner can remove it.
 */
package cn.daltevik.wentangdoctor.patient.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.model.Diabetes;

public class ComplicationView extends RelativeLayout implements View.OnClickListener {

    private ImageView imgDel;

    private TextView tvType, tvLevel, tvName;

    private String inputString;

    private Context context;

    /**
     * Level labels for type 1 (mild, moderate, severe) and for type 2 (stages 1 to 3), both
     * indexed by level minus one.
     */
    String[] leavelStr1 = new String[]{"轻度", "中度", "重度"};

    String[] leavelStr2 = new String[]{"1期", "2期", "3期"};

    public interface OnViewChangListener {
        public void onDel(ComplicationView complicationView);
    }

    private OnViewChangListener listener;

    private Diabetes.Complication complication;

    /**
     * Inflating with this as the root attaches the layout's children directly to this view, so the
     * lookups below find them.
     */
    public ComplicationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View parent = inflater.inflate(R.layout.view_complication, this);
        complication = new Diabetes.Complication();

        imgDel = (ImageView) parent.findViewById(R.id.img_del);
        tvType = (TextView) parent.findViewById(R.id.tv_type);
        tvLevel = (TextView) parent.findViewById(R.id.tv_level);
        tvName = (TextView) parent.findViewById(R.id.tv_name);
        imgDel.setOnClickListener(this);
    }

    public Diabetes.Complication getComplication() {
        return complication;
    }

    public String getInputSting() {
        return inputString;
    }

    @Override
    public void onClick(View v) {
        // Only the delete icon registers this view as its click listener; without a listener the
        // click does nothing.
        switch (v.getId()) {
            case R.id.img_del:
                if (listener != null) {
                    listener.onDel(this);
                }
                break;
        }
    }

    public void setOnViewChangListener(OnViewChangListener listener) {
        this.listener = listener;
    }

    /**
     * type must be 1 or 2 and level 1 to 3. Any other type leaves leavelStr null, and a level out
     * of range overflows the array; both throw after complication has already been given its
     * level, code and name.
     */
    public void setText(int type, int level, String name, String code) {

        String[] leavelStr = null;

        // Example: type 2, level 3 and code "E11" give "2,3,E11".
        inputString = type + "," + level + "," + code;

        complication.setLevel(level);
        complication.setCode(code);
        complication.setName(name);

        switch (type) {
            case 1:
                tvType.setText("急性");
                leavelStr = leavelStr1;
                break;
            case 2:
                tvType.setText("慢性");
                leavelStr = leavelStr2;
                break;
        }
        // Example: type 2 with level 2 selects index 1 of the stage labels.
        tvLevel.setText(leavelStr[level - 1]);
        complication.setLevelName(leavelStr[level - 1]);
        tvName.setText(name);
    }

}
