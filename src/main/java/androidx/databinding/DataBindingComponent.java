package androidx.databinding;

/**
 * The component interface that the data-binding compiler writes for the app. It gets a getter per
 * binding-adapter class with instance methods; the app's layouts use none, so it is empty.
 */
public interface DataBindingComponent {
}
