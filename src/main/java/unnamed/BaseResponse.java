package unnamed;

// Base of the server responses parsed with fastjson
public class BaseResponse {
}
