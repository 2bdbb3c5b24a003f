package android.databinding;

/**
 * Component handed to every binding. Library 1.3.1 ships no such type: its annotation processor
 * made one per app, holding the app's binding adapters. This app has none, so it is empty.
 */
public interface DataBindingComponent {
}
