package unnamed;

public interface ProviderHandle {}
