/*
 * Keeps the contact screen's progress bar, empty-hint container and contact list in step with the
 * loading, contact-list and keyword LiveData of a ContactViewModel. Setting the view model, or a
 * change in one observed LiveData, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object's lock, reads only the values
 * the bits call for, and writes the views. LiveData slot 0 is loading, slot 1 is the contact list
 * and slot 2 is the keyword, and onFieldChange maps each slot back to its bit.
 */
package com.zenrenia.quietlycall.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.zenrenia.quietlycall.R;

import java.util.List;

import galbedex.lib.entity.Contact;

public class ContactFragmentBindingImpl extends ContactFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no bound expression get slots 4 to 7 here; slots 0 to 3 are
        // the views the layout tags for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.topView, 4);
        sViewsWithIds.put(R.id.ivAdd, 5);
        sViewsWithIds.put(R.id.customBannerContainer, 6);
        sViewsWithIds.put(R.id.tvAdd, 7);
    }
    /**
     * Root layout, held so that its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Progress bar whose visibility follows the loading value.
     */
    @NonNull
    private final android.widget.ProgressBar mboundView1;
    /**
     * Container that is shown as the empty-list hint.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public ContactFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The slot array holds 8 entries: 4 tagged views plus the 4 id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ContactFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed fields, one per LiveData slot. The casts pick views by
        // slot index; for example, the recycler view is slot 2 and the banner container is slot 6.
        super(bindingComponent, root, 3
            , (android.widget.FrameLayout) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that was used to find this view during mapping, leaving the view's tag
        // free.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.recyclerView.setTag(null);
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // With no view model set, the first pass still runs. Loading reads as false, so the
        // progress bar is GONE. The null list counts as empty, the null keyword leaves the hint
        // GONE, and a null list goes to updateAdapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs the bit. Bit 0x10 alone forces a full pass because
                // every section's mask includes it.
                mDirtyFlags = 0x10L;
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
        // 17 is the id of the viewModel variable; any other id returns false, so the caller learns
        // the variable does not belong to this layout.
        if (17 == variableId) {
            setViewModel((com.zenrenia.quietlycall.ui.contact.ContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zenrenia.quietlycall.ui.contact.ContactViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a replaced view model, which makes every LiveData be read and
            // re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index passed to updateLiveDataRegistration in executeBindings.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelContacts((androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.Contact>>) object, fieldId);
            case 2 :
                return onChangeViewModelKeyword((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // A fieldId of 0 means the observed value itself changed; any other id returns false and
        // causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContacts(androidx.lifecycle.MutableLiveData<java.util.List<galbedex.lib.entity.Contact>> ViewModelContacts, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelKeyword(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelKeyword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a change that arrives while views are
        // being written sets fresh bits and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zenrenia.quietlycall.ui.contact.ContactViewModel viewModel = mViewModel;
        int emptyHintVisibility = 0;
        LiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        int progressVisibility = 0;
        List<Contact> viewModelContactsGetValue = null;
        boolean contactsIsNull = false;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 means loading changed, the view model was replaced, or a full invalidate
            // happened; only then is the progress bar updated.
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
                // Moves the slot 0 observer to the current view model's loading LiveData.
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    // read viewModel.getLoading().getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                // safeUnbox turns a null Boolean into false, so a LiveData with no value yet hides
                // the progress bar.
                boolean isLoading = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                if (isLoading) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
                progressVisibility = isLoading ? View.VISIBLE : View.GONE;
            }
            // The contact list is read whenever any of the five bits is set, because the hint
            // depends on it.
            LiveData<List<Contact>> viewModelContacts = null;
            if (viewModel != null) {
                // read viewModel.getContactList()
                viewModelContacts = viewModel.getContactList();
            }
            updateLiveDataRegistration(1, viewModelContacts);
            if (viewModelContacts != null) {
                // read viewModel.getContactList().getValue()
                viewModelContactsGetValue = viewModelContacts.getValue();
            }
            contactsIsNull = viewModelContactsGetValue == null;
            if (contactsIsNull) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        boolean isEmptyContactsList = false;
        // isEmpty is called only on a non-null list, which is what bit 0x200 records.
        if ((dirtyFlags & 0x200L) != 0 && viewModelContactsGetValue != null) {
            // read viewModel.getContactList().getValue().isEmpty()
            isEmptyContactsList = viewModelContactsGetValue.isEmpty();
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            if (contactsIsNull) {
                isEmptyContactsList = true;
            }
            if (isEmptyContactsList) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        else {
            isEmptyContactsList = false;
        }
        boolean notLoading = false;
        // Loading is re-read only for an empty list. If only the list changed (bit 0x2), the first
        // block was skipped and viewModelLoading is still null, so it is fetched here.
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                // read viewModel.getLoading()
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);
            // When there is no view model, both sides are null and isLoading becomes false.
            boolean isLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : viewModelLoadingGetValue);
            if ((dirtyFlags & 0x19L) != 0) {
                if (isLoading) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            notLoading = !isLoading;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // A non-empty list forces notLoading to false, so the keyword is neither read nor
            // re-registered in this pass.
            if (!isEmptyContactsList) {
                notLoading = false;
            }
            if (notLoading) {
                    dirtyFlags |= 0x1000L;
            }
            else {
                    dirtyFlags |= 0x800L;
            }
        }
        else {
            notLoading = false;
        }
        boolean keywordIsEmpty = false;
        if ((dirtyFlags & 0x1000L) != 0) {
            LiveData<String> viewModelKeyword = null;
            if (viewModel != null) {
                // read viewModel.getKeyword()
                viewModelKeyword = viewModel.getKeyword();
            }
            updateLiveDataRegistration(2, viewModelKeyword);
            String viewModelKeywordGetValue = null;
            if (viewModelKeyword != null) {
                // read viewModel.getKeyword().getValue()
                viewModelKeywordGetValue = viewModelKeyword.getValue();
            }
            // A null keyword leaves keywordIsEmpty false and the hint hidden. For example, an
            // empty list, loading false and keyword "" give VISIBLE, while keyword "a" gives GONE.
            if (viewModelKeywordGetValue != null) {
                keywordIsEmpty = viewModelKeywordGetValue.isEmpty();
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // the empty hint shows only for an empty list, while not loading and without a keyword
            if (!notLoading) {
                keywordIsEmpty = false;
            }
            if (keywordIsEmpty) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
            emptyHintVisibility = keywordIsEmpty ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The progress bar is written only under 0x19, so a change to the list or the keyword
            // leaves it untouched.
            this.mboundView1.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            this.mboundView3.setVisibility(emptyHintVisibility);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // 0x1a means the list changed, the view model was replaced, or a full invalidate
            // happened; the list goes to updateAdapter as read, even when null.
            com.zenrenia.quietlycall.ui.contact.ContactFragment.updateAdapter(this.recyclerView, viewModelContactsGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
