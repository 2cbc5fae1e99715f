// Stand-in for the remote resource navigation service (net.tfedu); only injected here.
package net.tfedu.zhl.cloud.resource.service;

public interface INavigationDubboService {
}
