/*
 * Binds the tx_avchat_kit_fragment layout to typed fields, one public final field per required
 * child. Callers either inflate() the layout, which passes the new root to bind(), or call bind()
 * directly on an existing root. bind() looks the children up one by one in a nested chain and
 * builds the binding only when all of them are found. Otherwise it records the first absent ID and
 * throws a NullPointerException whose message carries that ID's resource name. Every field is set
 * once in the private constructor and never reassigned, so a binding always reflects the view tree
 * it was built from.
 */
package com.peldebex.avchat.txavchat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.peldebex.avchat.manager.widget.DragFrameLayout;
import com.peldebex.avchat.txavchat.R;

import androidx.viewbinding.ViewBinding;

public final class TxAvchatKitFragmentBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and exposed through getRoot(); bind() also stores
     * this same root object in parentLayout.
     */
    private final FrameLayout rootView;
    public final FrameLayout avchatSurfaceLayout;
    public final LinearLayout avchatVideoBottomControl;
    public final RelativeLayout avchatVideoLayout;
    public final TextView avchatVideoLogout;
    public final LinearLayout avchatVideoMiddleControl;
    public final TextView avchatVideoNickname;
    public final TextView avchatVideoNotify;
    public final LinearLayout avchatVideoRefuseReceive;
    /**
     * Typed as android.widget.Chronometer, so the view under avchat_video_time must be that class
     * or a subclass, or the cast in bind() throws ClassCastException.
     */
    public final Chronometer avchatVideoTime;
    public final RelativeLayout avchatVideoTopControl;
    public final ImageView connectingImg;
    public final TextView connectingTitleName;
    public final LinearLayout largeSizePreview;
    public final FrameLayout largeSizePreviewCoverImg;
    /**
     * Held as a ConstraintLayout, so the cast in bind() requires the view with the loading ID to
     * be one.
     */
    public final ConstraintLayout loading;
    public final TextView notificationLayout;
    /**
     * Not looked up by ID: bind() passes the root view itself here, so parentLayout and getRoot()
     * always return the same FrameLayout.
     */
    public final FrameLayout parentLayout;
    public final TextView receive;
    public final TextView refuse;
    public final LinearLayout smallSizePreview;
    public final FrameLayout smallSizePreviewCoverImg;
    /**
     * Typed as the project's DragFrameLayout rather than a platform class, so the
     * small_size_preview_layout view must be declared as that class in the layout or the cast in
     * bind() fails.
     */
    public final DragFrameLayout smallSizePreviewLayout;
    public final ImageView switchSmallView;
    public final TextView titleName;

    /**
     * Private so that instances come only from bind(), which has already checked every argument
     * for null. The arguments follow the field order exactly, with the root passed twice, first as
     * rootView and again as parentLayout.
     */
    private TxAvchatKitFragmentBinding(FrameLayout rootView, FrameLayout avchatSurfaceLayout, LinearLayout avchatVideoBottomControl, RelativeLayout avchatVideoLayout, TextView avchatVideoLogout, LinearLayout avchatVideoMiddleControl, TextView avchatVideoNickname, TextView avchatVideoNotify, LinearLayout avchatVideoRefuseReceive, Chronometer avchatVideoTime, RelativeLayout avchatVideoTopControl, ImageView connectingImg, TextView connectingTitleName, LinearLayout largeSizePreview, FrameLayout largeSizePreviewCoverImg, ConstraintLayout loading, TextView notificationLayout, FrameLayout parentLayout, TextView receive, TextView refuse, LinearLayout smallSizePreview, FrameLayout smallSizePreviewCoverImg, DragFrameLayout smallSizePreviewLayout, ImageView switchSmallView, TextView titleName) {
        this.rootView = rootView;
        this.avchatSurfaceLayout = avchatSurfaceLayout;
        this.avchatVideoBottomControl = avchatVideoBottomControl;
        this.avchatVideoLayout = avchatVideoLayout;
        this.avchatVideoLogout = avchatVideoLogout;
        this.avchatVideoMiddleControl = avchatVideoMiddleControl;
        this.avchatVideoNickname = avchatVideoNickname;
        this.avchatVideoNotify = avchatVideoNotify;
        this.avchatVideoRefuseReceive = avchatVideoRefuseReceive;
        this.avchatVideoTime = avchatVideoTime;
        this.avchatVideoTopControl = avchatVideoTopControl;
        this.connectingImg = connectingImg;
        this.connectingTitleName = connectingTitleName;
        this.largeSizePreview = largeSizePreview;
        this.largeSizePreviewCoverImg = largeSizePreviewCoverImg;
        this.loading = loading;
        this.notificationLayout = notificationLayout;
        this.parentLayout = parentLayout;
        this.receive = receive;
        this.refuse = refuse;
        this.smallSizePreview = smallSizePreview;
        this.smallSizePreviewCoverImg = smallSizePreviewCoverImg;
        this.smallSizePreviewLayout = smallSizePreviewLayout;
        this.switchSmallView = switchSmallView;
        this.titleName = titleName;
    }

    /**
     * Returns the FrameLayout root, narrowing the View return type of ViewBinding.getRoot() so
     * callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must add getRoot() to a view tree itself.
     */
    public static TxAvchatKitFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it. With attachToParent true the root is also added to parent,
     * which must then be non-null.
     */
    public static TxAvchatKitFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate() returns the layout's own root rather
        // than parent. Parent still supplies layout params, and attaching is done separately
        // below.
        View root = inflater.inflate(R.layout.tx_avchat_kit_fragment, parent, false);
        if (attachToParent) {
            // Adds the root as the last child of parent, using the layout params produced during
            // inflation.
            parent.addView(root);
        }
        // bind() runs whether or not the root was attached, so a missing view can throw after the
        // root already sits inside parent.
        return bind(root);
    }

    /**
     * Resolves all 23 looked-up child views or throws. Each lookup runs only if every earlier one
     * succeeded, so the order here decides which missing ID is reported. For example, with both
     * avchat_video_notify and refuse absent, only avchat_video_notify is named. A view found under
     * the right ID but of the wrong class fails at its cast with ClassCastException instead.
     */
    public static TxAvchatKitFragmentBinding bind(View rootView) {
        // Assigned in exactly one branch of the chain, when a lookup returns null, and read only
        // on the failure path after the chain.
        int missingId;
        // findViewById searches the whole subtree under rootView, not only its direct children, so
        // how deeply a view is nested in the layout does not matter.
        FrameLayout avchatSurfaceLayout = (FrameLayout) rootView.findViewById(R.id.avchat_surface_layout);
        if (avchatSurfaceLayout != null) {
            LinearLayout avchatVideoBottomControl = (LinearLayout) rootView.findViewById(R.id.avchat_video_bottom_control);
            if (avchatVideoBottomControl != null) {
                RelativeLayout avchatVideoLayout = (RelativeLayout) rootView.findViewById(R.id.avchat_video_layout);
                if (avchatVideoLayout != null) {
                    TextView avchatVideoLogout = (TextView) rootView.findViewById(R.id.avchat_video_logout);
                    if (avchatVideoLogout != null) {
                        LinearLayout avchatVideoMiddleControl = (LinearLayout) rootView.findViewById(R.id.avchat_video_middle_control);
                        if (avchatVideoMiddleControl != null) {
                            TextView avchatVideoNickname = (TextView) rootView.findViewById(R.id.avchat_video_nickname);
                            if (avchatVideoNickname != null) {
                                TextView avchatVideoNotify = (TextView) rootView.findViewById(R.id.avchat_video_notify);
                                if (avchatVideoNotify != null) {
                                    LinearLayout avchatVideoRefuseReceive = (LinearLayout) rootView.findViewById(R.id.avchat_video_refuse_receive);
                                    if (avchatVideoRefuseReceive != null) {
                                        Chronometer avchatVideoTime = (Chronometer) rootView.findViewById(R.id.avchat_video_time);
                                        if (avchatVideoTime != null) {
                                            RelativeLayout avchatVideoTopControl = (RelativeLayout) rootView.findViewById(R.id.avchat_video_top_control);
                                            if (avchatVideoTopControl != null) {
                                                ImageView connectingImg = (ImageView) rootView.findViewById(R.id.connecting_img);
                                                if (connectingImg != null) {
                                                    TextView connectingTitleName = (TextView) rootView.findViewById(R.id.connecting_title_name);
                                                    if (connectingTitleName != null) {
                                                        LinearLayout largeSizePreview = (LinearLayout) rootView.findViewById(R.id.large_size_preview);
                                                        if (largeSizePreview != null) {
                                                            FrameLayout largeSizePreviewCoverImg = (FrameLayout) rootView.findViewById(R.id.largeSizePreviewCoverImg);
                                                            if (largeSizePreviewCoverImg != null) {
                                                                ConstraintLayout loading = (ConstraintLayout) rootView.findViewById(R.id.loading);
                                                                if (loading != null) {
                                                                    TextView notificationLayout = (TextView) rootView.findViewById(R.id.notificationLayout);
                                                                    if (notificationLayout != null) {
                                                                        TextView receive = (TextView) rootView.findViewById(R.id.receive);
                                                                        if (receive != null) {
                                                                            TextView refuse = (TextView) rootView.findViewById(R.id.refuse);
                                                                            if (refuse != null) {
                                                                                LinearLayout smallSizePreview = (LinearLayout) rootView.findViewById(R.id.small_size_preview);
                                                                                if (smallSizePreview != null) {
                                                                                    FrameLayout smallSizePreviewCoverImg = (FrameLayout) rootView.findViewById(R.id.smallSizePreviewCoverImg);
                                                                                    if (smallSizePreviewCoverImg != null) {
                                                                                        DragFrameLayout smallSizePreviewLayout = (DragFrameLayout) rootView.findViewById(R.id.small_size_preview_layout);
                                                                                        if (smallSizePreviewLayout != null) {
                                                                                            ImageView switchSmallView = (ImageView) rootView.findViewById(R.id.switch_small_view);
                                                                                            if (switchSmallView != null) {
                                                                                                TextView titleName = (TextView) rootView.findViewById(R.id.title_name);
                                                                                                if (titleName != null) {
                                                                                                    // Reached only when all 23 lookups succeeded.
                                                                                                    // rootView is cast to FrameLayout twice, once for
                                                                                                    // the private root and once for parentLayout, so a
                                                                                                    // root of another type throws ClassCastException
                                                                                                    // here, after every lookup has passed.
                                                                                                    return new TxAvchatKitFragmentBinding((FrameLayout) rootView, avchatSurfaceLayout, avchatVideoBottomControl, avchatVideoLayout, avchatVideoLogout, avchatVideoMiddleControl, avchatVideoNickname, avchatVideoNotify, avchatVideoRefuseReceive, avchatVideoTime, avchatVideoTopControl, connectingImg, connectingTitleName, largeSizePreview, largeSizePreviewCoverImg, loading, notificationLayout, (FrameLayout) rootView, receive, refuse, smallSizePreview, smallSizePreviewCoverImg, smallSizePreviewLayout, switchSmallView, titleName);
                                                                                                }
                                                                                                // Each else below pairs with one null check above,
                                                                                                // innermost first, so exactly one ID is recorded:
                                                                                                // the first whose lookup came back null.
                                                                                                missingId = R.id.title_name;
                                                                                            } else {
                                                                                                missingId = R.id.switch_small_view;
                                                                                            }
                                                                                        } else {
                                                                                            missingId = R.id.small_size_preview_layout;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.smallSizePreviewCoverImg;
                                                                                    }
                                                                                } else {
                                                                                    missingId = R.id.small_size_preview;
                                                                                }
                                                                            } else {
                                                                                missingId = R.id.refuse;
                                                                            }
                                                                        } else {
                                                                            missingId = R.id.receive;
                                                                        }
                                                                    } else {
                                                                        missingId = R.id.notificationLayout;
                                                                    }
                                                                } else {
                                                                    missingId = R.id.loading;
                                                                }
                                                            } else {
                                                                missingId = R.id.largeSizePreviewCoverImg;
                                                            }
                                                        } else {
                                                            missingId = R.id.large_size_preview;
                                                        }
                                                    } else {
                                                        missingId = R.id.connecting_title_name;
                                                    }
                                                } else {
                                                    missingId = R.id.connecting_img;
                                                }
                                            } else {
                                                missingId = R.id.avchat_video_top_control;
                                            }
                                        } else {
                                            missingId = R.id.avchat_video_time;
                                        }
                                    } else {
                                        missingId = R.id.avchat_video_refuse_receive;
                                    }
                                } else {
                                    missingId = R.id.avchat_video_notify;
                                }
                            } else {
                                missingId = R.id.avchat_video_nickname;
                            }
                        } else {
                            missingId = R.id.avchat_video_middle_control;
                        }
                    } else {
                        missingId = R.id.avchat_video_logout;
                    }
                } else {
                    missingId = R.id.avchat_video_layout;
                }
            } else {
                missingId = R.id.avchat_video_bottom_control;
            }
        } else {
            // The outermost check failed, so no other lookup was attempted.
            missingId = R.id.avchat_surface_layout;
        }
        // getResourceName gives the full package:type/entry form, so a missing refuse view yields
        // a message ending in :id/refuse.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // Thrown on every failed lookup, so bind() never returns null or a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
