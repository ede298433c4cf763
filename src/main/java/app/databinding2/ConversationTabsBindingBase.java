/*
 * Binds fragment_face_live, whose root ConstraintLayout hosts two nested layouts, each exposed as
 * its own binding: faceConnect, a ConnectFaceView, and conversation, a LiveRoomBinding. Callers
 * reach inner views through those bindings, such as faceConnect.hangUpView, rather than through
 * fields here.
 */
package app.databinding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnevex.chat.R;

/**
 * Base binding for the fragment_face_live layout. Subclasses pass its views in constructor order.
 */
public abstract class ConversationTabsBindingBase extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * These fields hold binding objects, not views; each nested layout's root view is available
     * through getRoot() on its binding.
     */
    @NonNull
    public final ConnectFaceView faceConnect;

    @NonNull
    public final LiveRoomBinding conversation;

    /**
     * The subclass must pass child bindings that already exist; this constructor only stores them
     * and does not bind them itself.
     */
    protected ConversationTabsBindingBase(Object _bindingComponent, View _root, int _localFieldCount
        , ConstraintLayout rootLayout
        , ConnectFaceView faceConnect
        , LiveRoomBinding conversation
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.faceConnect = faceConnect;
        this.conversation = conversation;
    }

    @NonNull
    public static ConversationTabsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationTabsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_live, root, attachToRoot, component);
    }

    @NonNull
    public static ConversationTabsBindingBase inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationTabsBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Detached inflation with a null parent and false; the caller adds getRoot() to its
        // container.
        return ViewDataBinding.inflateInternal(inflater, R.layout.fragment_face_live, null, false, component);
    }

    public static ConversationTabsBindingBase bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConversationTabsBindingBase bind(@NonNull View view, @Nullable Object component) {
        // The cast requires fragment_face_live to resolve to a subclass of this type.
        return (ConversationTabsBindingBase) bind(component, view, R.layout.fragment_face_live);
    }
}
