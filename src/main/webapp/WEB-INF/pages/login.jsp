<%@ include file="header.jspf" %>
<h1>Sign in</h1>
<ssp:loginForm successPage="home" errorPage="login">
<label>User id <input name="userid" value="<c:out value='${values.userid}'/>"/></label>
<label>Password <input type="password" name="password"/></label>
<input type="submit" value="Sign in"/>
</ssp:loginForm>
<h2>Staff sign-in</h2>
<form method="post" action="index">
<input type="hidden" name="action" value="LoginAction"/>
<input type="hidden" name="successpage" value="home"/>
<input type="hidden" name="errorpage" value="login"/>
<label>User id <input name="userid"/></label>
<label>Password <input type="password" name="password"/></label>
<input type="submit" value="Sign in"/>
</form>
<%@ include file="footer.jspf" %>
