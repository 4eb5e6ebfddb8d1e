/*
 * Continuation that turns a finished auth task into the value the next step receives. The kind
 * fixed at construction decides whether that value is the stored AuthResult or the task's own
 * result.
 */
package app.auth.firebase;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.AuthResult;

public final class AuthResultContinuation
implements Continuation {
    // 0 = always wrap the stored result in a task, anything else = prefer the task's own result
    public final int kind;
    public final AuthResult mResult;

    public AuthResultContinuation(AuthResult authResult, int kind) {
        this.kind = kind;
        this.mResult = authResult;
    }

    @Override
    public Object then(Task task) {
        switch (this.kind) {
            case 0:
                return Tasks.forResult(this.mResult);
            default:
                // A failed task never has getResult called, so its failure is replaced by the
                // stored result instead of being passed on.
                return task.isSuccessful() ? (AuthResult) task.getResult() : this.mResult;
        }
    }
}
