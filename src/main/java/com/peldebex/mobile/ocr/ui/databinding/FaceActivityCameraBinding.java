/*
 * Ties the face camera screen layout to typed fields. inflate builds the view tree and passes its
 * root to bind. bind looks up the close icon and the take-picture container by id, then wraps the
 * container in a nested FaceTakePictureBinding. If a view is missing, bind throws a
 * NullPointerException naming the first id it could not find. The root must be a LinearLayout,
 * because bind casts it to one.
 */
package com.peldebex.mobile.ocr.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.peldebex.mobile.ocr.ui.R;

public final class FaceActivityCameraBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeIv;

    /**
     * Nested binding. Its views were found by searching only inside the container's subtree, not
     * the whole screen.
     */
    @NonNull
    public final FaceTakePictureBinding takePictureContainer;

    private FaceActivityCameraBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIv,
                                      @NonNull FaceTakePictureBinding takePictureContainer) {
        this.rootView = rootView;
        this.closeIv = closeIv;
        this.takePictureContainer = takePictureContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FaceActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is left
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FaceActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is always inflated detached, so bind gets this layout's own root. Attaching
        // is a separate step below, and when attachToParent is true the parent must be non-null
        // because addView is called on it.
        View root = inflater.inflate(R.layout.face_activity_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FaceActivityCameraBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a break leaves id naming the view that
        // was missing. For example, if close_iv is found but take_picture_container is not, the
        // exception names take_picture_container.
        missingId: {
            id = R.id.close_iv;
            ImageView closeIv = rootView.findViewById(id);
            if (closeIv == null) {
                break missingId;
            }

            id = R.id.take_picture_container;
            View takePictureContainer = rootView.findViewById(id);
            if (takePictureContainer == null) {
                break missingId;
            }
            // The nested bind throws its own NullPointerException, naming the inner id, if the
            // container lacks one of its required views.
            FaceTakePictureBinding binding_takePictureContainer = FaceTakePictureBinding.bind(takePictureContainer);

            return new FaceActivityCameraBinding((LinearLayout) rootView, closeIv, binding_takePictureContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
