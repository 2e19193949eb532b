/*
 * Wires the home screen's views to a HomeActivity that supplies their click handlers. The
 * constructor finds five views through the id table and the tagged gallery tile. It hands four of
 * them to the base class, keeps the tile itself, then calls invalidateAll. setHandlers, also
 * reached through setVariable, stores the activity, sets a dirty bit and asks for a rebind.
 * executeBindings later takes and clears the bits under the lock and points the photo and gallery
 * tiles at the activity's onClickPhoto and onClickGallery.
 */
package com.belvolor.chromakey.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvolor.chromakey.BR;
import com.belvolor.chromakey.R;
import com.belvolor.chromakey.ui.home.HomeActivity;

public class HomeActivityBindingImpl extends HomeActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Index 1 is the gallery tile, tagged binding_1 because only its click expression binds it.
        sViewsWithIds = new SparseIntArray();
        // Each value is the slot in the bindings array that mapBindings fills for that id; slot 0
        // is the root, and the constructor's casts depend on these numbers.
        sViewsWithIds.put(R.id.home_toolbar, 2);
        sViewsWithIds.put(R.id.guideline2, 3);
        sViewsWithIds.put(R.id.from_photo, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView1;

    public HomeActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private HomeActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order: slot 4 is from_photo, 3
        // the guideline, 2 the toolbar and 0 the root FrameLayout. A localFieldCount of 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            );
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is handlers, 0x2 marks a full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((HomeActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHandlers(@Nullable HomeActivity Handlers) {
        this.mHandlers = Handlers;
        synchronized(this) {
            // OR keeps a pending 0x2 bit, so setting handlers right after construction still gets
            // the full rebind.
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared together, so a setHandlers call that lands during binding
            // leaves its bit for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HomeActivity handlers = mHandlers;
        View.OnClickListener handlersOnClickPhoto = null;
        View.OnClickListener handlersOnClickGallery = null;

        // Either bit rebinds. After invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero;
        // after setHandlers alone they are 0x1.
        if ((dirtyFlags & 0x3L) != 0) {
                // A null handlers object leaves both tiles without a listener.
                if (handlers != null) {
                    handlersOnClickPhoto = handlers::onClickPhoto;
                    handlersOnClickGallery = handlers::onClickGallery;
                }
                this.fromPhoto.setOnClickListener(handlersOnClickPhoto);
                this.mboundView1.setOnClickListener(handlersOnClickGallery);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
