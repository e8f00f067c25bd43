package unnamed;

public interface ProviderClient {}
