// Stand-in for IronSource's com.ironsource.mediationsdk.logger.IronSourceError.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
