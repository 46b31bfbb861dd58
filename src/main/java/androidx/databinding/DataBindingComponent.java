package androidx.databinding;

/**
 * Generated into every data-binding app: one getter per class of instance binding adapters (this app has none).
 */
public interface DataBindingComponent {
}
