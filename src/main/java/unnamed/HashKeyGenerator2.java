package unnamed;

public class HashKeyGenerator2 implements DownloadTaskHelper.ConflictResolver {

    @Override
    public int resolveById(int id, String suffix, String domain, boolean forceGenerate) {
        return resolveByPath(suffix, domain, forceGenerate);
    }

    @Override
    public int resolveByPath(String suffix, String domain, boolean forceGenerate) {
        return forceGenerate
                ? ThreadNameUtils.digest(ThreadNameUtils.format("%sp%s@dir", suffix, domain)).hashCode()
                : ThreadNameUtils.digest(ThreadNameUtils.format("", suffix, domain)).hashCode();
    }
}
