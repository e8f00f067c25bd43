package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class LoggerAdapter implements LogAdapter {

    @NonNull
    private final ResultCallback2 logger;


    public LoggerAdapter() {
        logger = DefaultFormatStrategy.newBuilder().build();
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String message) {
        logger.onResult(priority, tag, message);
    }

    public LoggerAdapter(@NonNull ResultCallback2 logger) {
        this.logger = LoggerWrapper.checkNotNull(logger);
    }


    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        return true;
    }
}
