package unnamed;

// What a user signs in with
public class LoginCredentials {
}
