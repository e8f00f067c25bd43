package unnamed;

public interface ResourceSourceExtension {}
