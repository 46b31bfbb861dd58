/*
 * Connects the feedback layout's two edit fields to FeedbackViewModel in both directions. When
 * content or contact LiveData changes, the dirty bits 0x1 or 0x2 cause executeBindings to copy the
 * value into etContent or etContact. Edits the user types flow back through contentListener and
 * contactListener, which call setValue on the same LiveData. A new viewModel sets bit 0x4, and a
 * full invalidation sets bit 0x8, which also attaches the text watchers.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrenia.quietlycall.R;

@SuppressWarnings("unchecked")
public class FeedbackActivityBindingImpl extends FeedbackActivityBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 3 to 6 to views found by id. Slots 1 and 2 are found through tags, which the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 3);
        sViewsWithIds.put(R.id.ivBack, 4);
        sViewsWithIds.put(R.id.tvTitle, 5);
        sViewsWithIds.put(R.id.tvSubmit, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Seven slots, 0 to 6, cover the root plus the six views passed to the superclass.
     */
    public FeedbackActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private FeedbackActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the LiveData slot count: 0 for content and 1 for contact. The casted slots
        // follow the parameter order of FeedbackActivityBinding's constructor.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.view.View) bindings[3]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            );
        this.etContact.setTag(null);
        this.etContent.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first pass with bit 0x8, which both fills the fields and attaches the text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of both masks 0xd and 0xe, so one pass recomputes both fields and
                // attaches the watchers.
                mDirtyFlags = 0x8L;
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
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.feedback.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.feedback.FeedbackViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both 0xd and 0xe, so both fields re-read from the new model, but the
            // watchers are not attached again.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onContentChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onContactChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 only for fieldId 0, the whole-value change a LiveData reports. The true result
     * lets the base class schedule a rebind. onContactChanged does the same with bit 0x2.
     */
    private boolean onContentChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onContactChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContact, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits under the lock, so a change made during this pass waits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ViewModelContentGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
        androidx.lifecycle.LiveData<java.lang.String> viewModelContact = null;
        com.zenrenia.quietlycall.ui.feedback.FeedbackViewModel viewModel = this.viewModel;
        java.lang.String viewModelContactGetValue = null;

        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.content
                    viewModelContent = viewModel.getContentLiveData();
                }
                // Runs with null when there is no model, which drops any earlier observation of
                // slot 0.
                updateLiveDataRegistration(0, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    ViewModelContentGetValue = viewModelContent.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.contact
                    viewModelContact = viewModel.getContactLiveData();
                }
                updateLiveDataRegistration(1, viewModelContact);


                if (viewModelContact != null) {
                    // read viewModel.contact.getValue()
                    viewModelContactGetValue = viewModelContact.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // TextViewBindingAdapter.setText returns early when the text has not changed. Because
            // of this, writing back the user's own edit does not reset the cursor or loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContact, viewModelContactGetValue);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // Only the after-text-changed argument is set, so contactListener and contentListener
            // run after each edit of their field.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContact, null, null, null, contactListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, null, null, null, contentListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, ViewModelContentGetValue);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener contactListener = new androidx.databinding.InverseBindingListener() {
        // Runs on every edit of etContact and copies the current text into the model's contact
        // LiveData. If the model or its LiveData is null, the edit stays only in the view.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.contact
            java.lang.String contactGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContact);
            // viewModel
            com.zenrenia.quietlycall.ui.feedback.FeedbackViewModel viewModel = FeedbackActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // viewModel.contact
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContact = viewModel.getContactLiveData();

                // viewModel.contact != null
                boolean viewModelContactJavaLangObjectNull = (viewModelContact) != (null);
                if (viewModelContactJavaLangObjectNull) {

                    // LiveData.setValue must run on the main thread. Text edits call this listener
                    // there.
                    viewModelContact.setValue(((java.lang.String) (contactGetValue)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener contentListener = new androidx.databinding.InverseBindingListener() {
        // Mirror of contactListener for etContent: the current text goes to the content LiveData,
        // and the edit is dropped when either the model or the LiveData is null.
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.content
            java.lang.String contentGetValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // viewModel
            com.zenrenia.quietlycall.ui.feedback.FeedbackViewModel viewModel = FeedbackActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                // viewModel.content
                androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = viewModel.getContentLiveData();

                // viewModel.content != null
                boolean viewModelContentJavaLangObjectNull = (viewModelContent) != (null);
                if (viewModelContentJavaLangObjectNull) {

                    // This setValue in turn triggers onContentChanged and a rebind. That pass
                    // finds the same text in etContent and leaves it as is.
                    viewModelContent.setValue(((java.lang.String) (contentGetValue)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModelContent
        flag 1 (0x2L): viewModelContact
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
