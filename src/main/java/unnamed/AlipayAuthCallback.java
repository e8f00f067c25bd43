package unnamed;

import com.syvetor.basis.componentprovider.account.alipay.AlipayAuthBean;

// Outcome of an Alipay sign-in
public interface AlipayAuthCallback {
    void onSuccess(AlipayAuthBean bean);

    void onCancel();

    void onError(String error);
}
