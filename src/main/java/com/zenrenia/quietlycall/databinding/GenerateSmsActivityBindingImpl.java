/*
 * Keeps the SMS form's three edit texts and the view model's three MutableLiveData in step in both
 * directions. Changes come in as bits in mDirtyFlags: a LiveData change, a new view model or
 * invalidateAll each sets a bit and asks for a rebind. executeBindings later takes and clears the
 * bits under the lock and redoes only the parts whose mask they hit. Edits go out through the
 * three inverse listeners, which the text watchers call and which write the typed text back into
 * the model's LiveData. The constructor ends with invalidateAll, so the first pass sets every text
 * and attaches every watcher.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zenrenia.quietlycall.R;

/**
 * Two-way binding: etName, etPhone and etContent show viewModel.name, viewModel.phone and
 * viewModel.content, and user edits are written back into those MutableLiveData.
 */
@SuppressWarnings("unchecked")
public class GenerateSmsActivityBindingImpl extends GenerateSmsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because no other layout is brought in by include.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills, and the constructor
        // casts from these same slot indexes.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 to 3 (etName, etPhone, etContent) are located by tag. Slot 0 is the root.
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivBack, 5);
        sViewsWithIds.put(R.id.tvTitle, 6);
        sViewsWithIds.put(R.id.labelName, 7);
        sViewsWithIds.put(R.id.nameBg, 8);
        sViewsWithIds.put(R.id.labelPhone, 9);
        sViewsWithIds.put(R.id.phoneBg, 10);
        sViewsWithIds.put(R.id.labelContent, 11);
        sViewsWithIds.put(R.id.content, 12);
        sViewsWithIds.put(R.id.btnGenerate, 13);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        // Copies etName's text into viewModel.name. It does nothing if the model or its LiveData
        // is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            //         is viewModel.getName().setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // viewModel.getName()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
            // viewModel
            com.zenrenia.quietlycall.ui.simulation.GenerateSmsViewModel viewModel = GenerateSmsActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The watcher fires from the EditText on the UI thread, so the setValue below runs
                // on the main thread, as MutableLiveData.setValue requires.
                viewModelName = viewModel.getName();

                // setValue notifies this binding's own observer, which sets bit 1 and rebinds
                // etName. TextViewBindingAdapter.setText skips text equal to what is already
                // shown, so the round trip ends there.
                if (viewModelName != null) {
                    // read viewModel.getName().setValue(((java.lang.String) callbackArg_0))
                    viewModelName.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as nameListener, for etPhone and viewModel.phone.
     */
    private androidx.databinding.InverseBindingListener phoneListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone
            //         is viewModel.getPhone().setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPhone);
            // viewModel.getPhone()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
            // viewModel
            com.zenrenia.quietlycall.ui.simulation.GenerateSmsViewModel viewModel = GenerateSmsActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The LiveData is read again on each edit, so after setViewModel the next
                // keystroke goes to the new model.
                viewModelPhone = viewModel.getPhone();

                if (viewModelPhone != null) {
                    // read viewModel.getPhone().setValue(((java.lang.String) callbackArg_0))
                    viewModelPhone.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as nameListener, for etContent and viewModel.content.
     */
    private androidx.databinding.InverseBindingListener contentListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.content
            //         is viewModel.getContent().setValue(((java.lang.String) callbackArg_0))
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            // viewModel.getContent()
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;
            // viewModel
            com.zenrenia.quietlycall.ui.simulation.GenerateSmsViewModel viewModel = GenerateSmsActivityBindingImpl.this.viewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The write-back sets bit 2, which reruns only the content part (mask 0x1c) of
                // executeBindings.
                viewModelContent = viewModel.getContent();

                if (viewModelContent != null) {
                    // read viewModel.getContent().setValue(((java.lang.String) callbackArg_0))
                    viewModelContent.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * DataBinderMapperImpl.getDataBinder calls this after it has checked the root's tag.
     */
    public GenerateSmsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 = root slot 0, tagged slots 1 to 3, and id slots 4 to 13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private GenerateSmsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields: 0 is viewModel.phone, 1 is viewModel.name and 2 is
        // viewModel.content.
        super(bindingComponent, root, 3
            , (cn.wandersnail.widget.textview.RoundButton) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[2]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[8]
            , (cn.wandersnail.widget.textview.RoundTextView) bindings[10]
            , (android.view.View) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            );
        // These binding tags were only needed while mapBindings placed the views. setRootTag then
        // ties this binding to the root view so it can be found from there.
        this.etContent.setTag(null);
        this.etName.setTag(null);
        this.etPhone.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This must come last: it schedules the first pass, which needs every view field assigned
        // above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 4 lies inside all three masks (0x19, 0x1a, 0x1c), so a full pass rebinds
                // every text and attaches the watchers.
                mDirtyFlags = 0x10L;
        }
        // requestRebind schedules executeBindings rather than running it inside this call.
        requestRebind();
    }

    /**
     * Reports true while any bit is set. invalidateAll and each change setter set bits, and
     * executeBindings clears them all.
     */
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
        // 17 is BR.viewModel. Any other id is refused with false.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.simulation.GenerateSmsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.simulation.GenerateSmsViewModel ViewModel) {
        // Only the next executeBindings reads the new model, and that pass moves the three
        // LiveData observers from the old model's LiveData to the new one's.
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls in every text mask but not in 0x10, so the texts and registrations are
            // redone and the watchers stay.
            mDirtyFlags |= 0x8L;
        }
        // Tells anything observing this binding's properties that viewModel changed.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The LiveData observer registered in executeBindings calls this, and a true result makes
        // the binding request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelName((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelContent((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhone, int fieldId) {
        // fieldId 0 is the whole-value change a LiveData reports, and any other id leaves the
        // flags alone.
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 0 lies only in mask 0x19, so only etPhone is rebound.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelName(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 1 lies only in mask 0x1a, so only etName is rebound.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContent(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // Bit 2 lies only in mask 0x1c, so only etContent is rebound.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are taken and reset in one locked step. A change that arrives during the pass
        // sets a fresh bit and leads to another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        java.lang.String viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = null;
        java.lang.String viewModelNameAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = null;
        java.lang.String viewModelContentAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = null;
        com.zenrenia.quietlycall.ui.simulation.GenerateSmsViewModel viewModel = this.viewModel;
        // values
        // viewModel.phone
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone = null;
        // viewModel.name
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelName = null;
        // viewModel.content
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelContent = null;



        // 0x1f covers all five bits, so any flag means the model's values must be read.
        if ((dirtyFlags & 0x1fL) != 0) {


            // For example, after setViewModel the flags are 0x8, and 0x8 & 0x19 is 0x8, so phone
            // is read again. A name edit alone gives 0x2, which misses 0x19, so this block is
            // skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                // read viewModel.phone
                viewModelPhone = (viewModel != null) ? viewModel.getPhone() : null;
                // This moves slot 0's observer onto this LiveData and drops it from the previous
                // one. A null LiveData only drops the old observer.
                updateLiveDataRegistration(0, viewModelPhone);


                // If the model or the LiveData is null, the string stays null and the field is
                // shown empty.
                if (viewModelPhone != null) {
                    // read viewModel.phone.getValue()
                    viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = viewModelPhone.getValue();
                }
            }

            if ((dirtyFlags & 0x1aL) != 0) {

                // read viewModel.name
                viewModelName = (viewModel != null) ? viewModel.getName() : null;
                updateLiveDataRegistration(1, viewModelName);


                if (viewModelName != null) {
                    // read viewModel.name.getValue()
                    viewModelNameAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = viewModelName.getValue();
                }
            }

            if ((dirtyFlags & 0x1cL) != 0) {

                // read viewModel.content
                viewModelContent = (viewModel != null) ? viewModel.getContent() : null;
                updateLiveDataRegistration(2, viewModelContent);


                if (viewModelContent != null) {
                    // read viewModel.content.getValue()
                    viewModelContentAndroidxLifecycleMutableLiveDataJavaLangStringGetValue = viewModelContent.getValue();
                }
            }
        }
        // etContent's text is set only when a content bit is hit, so a phone-only change (0x1)
        // leaves etContent as it is.
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, viewModelContentAndroidxLifecycleMutableLiveDataJavaLangStringGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelNameAndroidxLifecycleMutableLiveDataJavaLangStringGetValue);
        }
        // Watchers are attached only on a full pass (bit 4): after construction or invalidateAll.
        if ((dirtyFlags & 0x10L) != 0) {

            // The inverse listener, passed last, runs on every text change and writes the text
            // back to the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, contentListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPhone, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Unlike etName and etContent, etPhone gets its text after its watcher is attached. On
            // a full pass this setText fires phoneListener, which writes the same value back and
            // causes one more pass in which setText finds nothing changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPhone, viewModelPhoneAndroidxLifecycleMutableLiveDataJavaLangStringGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.phone
        flag 1 (0x2L): viewModel.name
        flag 2 (0x4L): viewModel.content
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
