/*
 * Gives subclasses the shared Protocol and ServersPort instances, which are fetched when the
 * activity object is constructed.
 */
package tsou.lib.base;

import tsou.lib.protocol.Protocol;
import tsou.lib.util.ServersPort;

/**
 * A screen that talks to the app server.
 */
public class TsouProtocolActivity extends TsouActivity {

	protected Protocol mProtocol = Protocol.getInstance(this);
	protected ServersPort mServersPort = ServersPort.getInstance();
}
