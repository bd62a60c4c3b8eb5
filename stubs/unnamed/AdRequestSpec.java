// Stand-in for the ad service, which is not rebuilt here: no ad ever loads and nothing touches the network.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class AdRequestSpec {
    public static class Params {
        public final List<String> testDeviceIds = new ArrayList<>();
    }

    public static class Builder {
        public final Params params = new Params();

        public AdRequestSpec build() {
            return new AdRequestSpec();
        }
    }
}
