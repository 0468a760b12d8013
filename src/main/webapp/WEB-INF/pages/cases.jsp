<%@ include file="header.jspf" %>
<%@ taglib prefix="display" uri="http://displaytag.sf.net" %>
<% request.setAttribute("dateFormat", new java.text.SimpleDateFormat(com.renrevia.crmod.ssp.util.SSPConstants.OD_DT_FORMAT)); %>
<c:set var="extended" value="${param.extended == 'true'}"/>
<c:set var="caseType" value="${empty param.caseType ? 'myCase' : param.caseType}"/>
<h1><c:out value="${caseType == 'companyCases' ? 'Company cases' : 'My cases'}"/></h1>
<c:choose>
<c:when test="${not canViewCases}"><p>Your account does not give access to cases.</p></c:when>
<c:otherwise>
<ssp:cases caseType="${caseType}" useExtendedFunctionality="${extended}" searchspec="${param.searchspec}"/>
<p>View: <a href="index?page=cases&amp;caseType=${caseType}">plain</a> | <a href="index?page=cases&amp;caseType=${caseType}&amp;extended=true">extended</a></p>
<form method="get" action="index">
<input type="hidden" name="page" value="cases"/>
<input type="hidden" name="caseType" value="<c:out value='${caseType}'/>"/>
<input type="hidden" name="extended" value="${extended}"/>
<label>SR number <input name="SRNumber" value="<c:out value='${param.SRNumber}'/>"/></label>
<label>Subject <input name="subject" value="<c:out value='${param.subject}'/>"/></label>
<label>Contact e-mail <input name="contactEmailId" value="<c:out value='${param.contactEmailId}'/>"/></label>
<label>Description <input name="description" value="<c:out value='${param.description}'/>"/></label>
<label>Status <select name="status"><option value="">Any</option>
<c:forEach var="o" items="${statusOptions}"><option value="<c:out value='${o.key}'/>" ${o.key == param.status ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
<label>Priority <select name="priority"><option value="">Any</option>
<c:forEach var="o" items="${priorityOptions}"><option value="<c:out value='${o.key}'/>" ${o.key == param.priority ? 'selected' : ''}><c:out value="${o.value}"/></option></c:forEach></select></label>
<c:if test="${extended}"><label>Search spec <input name="searchspec" value="<c:out value='${param.searchspec}'/>"/></label></c:if>
<input type="submit" value="Filter"/>
</form>
<display:table name="${cases}" id="sr" requestURI="index">
<display:column title="SR number" sortable="true" sortProperty="SRNumber"><a href="index?page=case&amp;SRNumber=<c:out value='${sr.SRNumber}'/>&amp;caseType=${caseType}&amp;extended=${extended}"><c:out value="${sr.SRNumber}"/></a></display:column>
<display:column title="Subject" sortable="true" sortProperty="subject"><c:out value="${sr.subject}"/></display:column>
<display:column title="Status" sortable="true" sortProperty="status"><c:out value="${sr.status}"/></display:column>
<display:column title="Priority" sortable="true" sortProperty="priority"><c:out value="${sr.priority}"/></display:column>
<display:column title="Contact"><c:out value="${sr.contactFullName}"/></display:column>
<display:column title="Modified" sortable="true" sortProperty="modifiedDate"><c:choose><c:when test="${extended}"><c:out value="${dateFormat.format(sr.modifiedDate.time)}"/></c:when><c:otherwise><c:out value="${sr.modifiedDate}"/></c:otherwise></c:choose></display:column>
</display:table>
</c:otherwise>
</c:choose>
<%@ include file="footer.jspf" %>
