package app.binding;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * A task success listener whose callback the app names onResult.
 */
public interface ResultListener<T> extends OnSuccessListener<T> {

    void onResult(T result);

    @Override
    default void onSuccess(T result) {
        onResult(result);
    }
}
