/*
 * getEdgeWebService composes the base address from protocol, host and port. It then calls getPort
 * twice, first for IBaseWebService and then for the requested interface, and wraps both ports in a
 * BaseWebServiceClientProxy. Example: IEdgeCM4EdgeReport gets an address ending in
 * /services/IEdgeCM4EdgeReport, its WSDL is read from that address plus ?wsdl, and its service
 * name is IEdgeCM4EdgeReportService.
 */
package com.ca.arcserve.edge.app.base.webservice.client;

import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import com.ca.arcserve.edge.app.base.webservice.IBaseWebService;

/**
 * Makes JAX-WS clients of a central-management server. A service interface I is published at
 * protocol://host:port/services/I (its simple name), as service "<I>Service" in the interfaces'
 * namespace; the WSDL is read at once, so an unreachable server fails here.
 */
public class BaseWebServiceFactory {
	public static final String SERVICES_PATH = "/services/";

	public BaseWebServiceFactory() {
	}

	public BaseWebServiceClientProxy getEdgeWebService(String protocol, String host, int port, Class<?> serviceInterface)
			throws Exception {
		String baseAddress = protocol + "://" + host + ":" + port + SERVICES_PATH;
		IBaseWebService baseService = getPort(baseAddress, IBaseWebService.class);
		Object service = getPort(baseAddress, serviceInterface);
		return new BaseWebServiceClientProxy(baseService, service);
	}

	public static String getServiceName(Class<?> serviceInterface) {
		// Example: IEdgeCommonService gives IEdgeCommonServiceService.
		return serviceInterface.getSimpleName() + "Service";
	}

	private static <T> T getPort(String baseAddress, Class<T> serviceInterface) throws Exception {
		String address = baseAddress + serviceInterface.getSimpleName();
		Service service = Service.create(new URL(address + "?wsdl"),
				new QName(IBaseWebService.NAMESPACE, getServiceName(serviceInterface)));
		// The endpoint is then pinned to the computed address, so calls go there even if the WSDL
		// advertises another host or port.
		T port = service.getPort(serviceInterface);
		((BindingProvider) port).getRequestContext().put(BindingProvider.ENDPOINT_ADDRESS_PROPERTY, address);
		return port;
	}
}
