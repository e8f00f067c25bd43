package unnamed;

// Outcome of a model request: the parsed model, or a failure without one
public class ApiResult<T> {
    private final T data;
    private final boolean success;

    private ApiResult(T data, boolean success) {
        this.data = data;
        this.success = success;
    }

    public static <T> ApiResult<T> success(T data) {
        return new ApiResult<>(data, true);
    }

    public static <T> ApiResult<T> failure() {
        return new ApiResult<>(null, false);
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }
}
