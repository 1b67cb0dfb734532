package app.core.base.ui.login;

/** The login bus under the name the one-key login page uses; getInstance() is the same bus. */
public class ThirdPartyLoginManager extends app.main.core.login.event.ThirdPartyLoginManager {
}
