package unnamed;

public interface ResourceSourceBase {}
